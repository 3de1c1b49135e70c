/*
 * Empties the image and file cache folders on a background thread, then sends message 1 to the
 * activity's handler to report completion.
 */
package com.dorvevel.transport.activity;

import com.dorvevel.transport.util.NetworkUtils;

class ClearCacheThread extends Thread {

	final SettingActivity activity;
	
	ClearCacheThread(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		NetworkUtils.deleteDir(NetworkUtils.getImageCacheDir(activity.context), false);
		NetworkUtils.deleteDir(NetworkUtils.getFileCacheDir(activity.context), false);
		activity.handler.sendEmptyMessage(1);
	}
	
}
