/*
 * On click, passes the bundled ClaimsNotice.html asset and the title 理赔须知 to
 * InsuranceClauseActivity.openWebPage.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class ClaimsNoticeClickListener implements View.OnClickListener{
	final InsuranceClauseActivity activity;

	ClaimsNoticeClickListener(InsuranceClauseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openWebPage("file:///android_asset/ClaimsNotice.html", "理赔须知");
	}
}
