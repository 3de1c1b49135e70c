/*
 * Opens the photo chooser tagged "idcardobverse", a typename the self info loader also fetches
 * pictures for; with no user id it only shows a message with that id.
 */
package com.dorvevel.transport.activity;

import android.view.View;

import com.dorvevel.transport.util.NetworkUtils;

class IdCardBackClickListener implements View.OnClickListener {

	final SelfInfoActivity activity;
	
	IdCardBackClickListener(SelfInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(NetworkUtils.isEmpty(activity.userId)){
			activity.hostActivity.showMessage("fid=" + activity.userId);
		}else{
			activity.hostActivity.showPhotoChooser("idcardobverse");
		}
	}

}
