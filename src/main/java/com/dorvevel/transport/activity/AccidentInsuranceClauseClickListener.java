/*
 * Click handler that asks InsuranceClauseActivity.openWebPage to load the bundled
 * InsuranceClause2.html asset, with the same title string the cargo listener uses.
 */
package com.dorvevel.transport.activity;

import android.view.View;

/**
 * Opens the second bundled clause page, under the same title as the first one.
 */
class AccidentInsuranceClauseClickListener implements View.OnClickListener{
	final InsuranceClauseActivity activity;

	AccidentInsuranceClauseClickListener(InsuranceClauseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openWebPage("file:///android_asset/InsuranceClause2.html", "保险条款");
	}
}
