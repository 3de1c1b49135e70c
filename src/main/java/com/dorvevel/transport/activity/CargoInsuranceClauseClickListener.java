/*
 * Click handler that passes the bundled InsuranceClause1.html asset and a fixed title to
 * InsuranceClauseActivity.openWebPage.
 */
package com.dorvevel.transport.activity;

import android.view.View;

/**
 * Opens the first bundled clause page, under the shared title 保险条款.
 */
class CargoInsuranceClauseClickListener implements View.OnClickListener{
	final InsuranceClauseActivity activity;

	CargoInsuranceClauseClickListener(InsuranceClauseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openWebPage("file:///android_asset/InsuranceClause1.html", "保险条款");
	}
}
