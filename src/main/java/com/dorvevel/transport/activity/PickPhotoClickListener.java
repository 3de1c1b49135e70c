package com.dorvevel.transport.activity;

import android.view.View;

class PickPhotoClickListener implements View.OnClickListener {

	final SelfInfoActivity activity;
	
	PickPhotoClickListener(SelfInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Only closes the self-info page; no photo is chosen or saved here.
		activity.close();
	}

}
