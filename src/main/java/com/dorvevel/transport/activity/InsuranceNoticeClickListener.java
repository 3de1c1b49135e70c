/*
 * On click, passes the bundled InsureNotice.html asset and the title 投保须知 to
 * InsuranceClauseActivity.openWebPage.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class InsuranceNoticeClickListener implements View.OnClickListener{
	final InsuranceClauseActivity activity;

	InsuranceNoticeClickListener(InsuranceClauseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openWebPage("file:///android_asset/InsureNotice.html", "投保须知");
	}
}
