/*
 * Opens the photo chooser tagged "businesscard" when the activity has a user id; with no id it
 * only shows a message containing that id.
 */
package com.dorvevel.transport.activity;

import android.view.View;

import com.dorvevel.transport.util.NetworkUtils;

class BusinessCardClickListener implements View.OnClickListener {

	final SelfInfoActivity activity;
	
	BusinessCardClickListener(SelfInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(NetworkUtils.isEmpty(activity.userId)){
			activity.hostActivity.showMessage("fid=" + activity.userId);
		}else{
			activity.hostActivity.showPhotoChooser("businesscard");
		}
	}

}
