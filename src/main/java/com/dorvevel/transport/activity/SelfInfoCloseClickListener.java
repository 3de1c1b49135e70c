/*
 * Click listener that calls SelfInfoActivity.close for whichever view it is attached to.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class SelfInfoCloseClickListener implements View.OnClickListener {

	final SelfInfoActivity activity;
	
	SelfInfoCloseClickListener(SelfInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Only closes the self-info page; no photo is chosen or saved here.
		activity.close();
	}

}
