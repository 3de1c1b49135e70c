/*
 * Closes the record screen on any click; the clicked view is not checked.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class InsuranceRecordBackListener implements View.OnClickListener {

	final InsuranceRecordActivity activity;
	
	InsuranceRecordBackListener(InsuranceRecordActivity insuranceRecordActivity) {
		activity=insuranceRecordActivity;
	}

	@Override
	public void onClick(View v) {
		
		activity.finish();
	}

}
