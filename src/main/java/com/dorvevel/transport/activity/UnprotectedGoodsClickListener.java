/*
 * On click, passes the bundled NotProtectList.html asset and the title 不保货物列表 to
 * InsuranceClauseActivity.openWebPage.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class UnprotectedGoodsClickListener implements View.OnClickListener{
	final InsuranceClauseActivity activity;

	UnprotectedGoodsClickListener(InsuranceClauseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openWebPage("file:///android_asset/NotProtectList.html", "不保货物列表");
	}
}
