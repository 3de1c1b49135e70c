// Stand-in for the Baidu location SDK, which is not served: a device that, after start(), reports a fix to
// each registered listener on the main thread (again every scanSpan ms when that is 1000 or more, as the SDK
// does). The fix comes from the system properties "location.lat", "location.lng" and "location.city"
// (default: Beijing).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		handler.removeCallbacksAndMessages(null);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Always a GPS-type fix at the given coordinates; coorType and the location mode
				// are ignored, while the SDK converts to the requested coordinate type.
				BDLocation location = new BDLocation(
						Double.parseDouble(System.getProperty("location.lat", "39.9042")),
						Double.parseDouble(System.getProperty("location.lng", "116.4074")),
						System.getProperty("location.city", "北京市"), BDLocation.TypeGpsLocation);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
				if (option.scanSpan >= 1000) {
					handler.postDelayed(this, option.scanSpan);
				}
			}
		});
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}
}
