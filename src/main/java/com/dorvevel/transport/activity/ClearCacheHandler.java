/*
 * Receives the cache clearing thread's result, closes the activity's progress dialog if it is
 * still showing, and toasts completion.
 */
package com.dorvevel.transport.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorvevel.transport.R;

class ClearCacheHandler extends Handler {

	final SettingActivity activity;
	
	ClearCacheHandler(SettingActivity activity){
		this.activity = activity;		
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		// What 1 is sent by ClearCacheThread after both cache folders are deleted; any other code
		// only closes the dialog.
		case 1:
			if(activity.progressDialog != null && activity.progressDialog.isShowing()){
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity.context, R.string.remove_cache_done, Toast.LENGTH_SHORT).show();
			break;
			default:
				if(activity.progressDialog != null && activity.progressDialog.isShowing()){
					activity.progressDialog.dismiss();
				}
		}
	}

}
