/*
 * Dismisses the activity's loading dialog and then finishes UpdateActivity, so cancelling leaves
 * the version check screen.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class UpdateCancelListener implements android.view.View.OnClickListener{

	final UpdateActivity updateActivity;
	UpdateCancelListener(UpdateActivity activity){
		
		this.updateActivity = activity;
	}
	
	@Override
	public void onClick(View arg0)
	{
		updateActivity.loadingDialog.dismiss();
		updateActivity.finish();
		
	}
	
}
