/*
 * Receives location fixes from the Baidu location SDK. Each fix's latitude and longitude are
 * copied into InvitationCodeActivity's fields, replacing the values from the previous fix.
 */
package com.dorvevel.transport.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 位置监听事件
 */
public class InvitationCodeLocationListener implements BDLocationListener {

	final InvitationCodeActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	public InvitationCodeLocationListener(InvitationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
	}

}
