/*
 * Publishes each location fix to static fields of UploadLocation and to the city label. Latitude
 * and longitude are copied for every fix, but the city only for GPS or network fixes; any other
 * type stores an empty string. When the application's cityView is non-null, updateCityView
 * receives the same city text.
 */
package com.dorvevel.transport.base;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dorvevel.transport.push.UploadLocation;

public class LocationReceiver implements BDLocationListener {
	final BaseApplication app;

	public LocationReceiver(BaseApplication app) {
		this.app = app;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		StringBuffer sb = new StringBuffer(256);
		UploadLocation.latitude = location.getLatitude();
		UploadLocation.longitude = location.getLongitude();
		if (location.getLocType() == BDLocation.TypeGpsLocation){
			sb.append(location.getCity());
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
			sb.append(location.getCity());
		}
		UploadLocation.city = sb.toString();
		if (app.cityView != null) {
			app.updateCityView(sb.toString());
		}
	}
}
