package com.dorvevel.transport.activity;

import android.view.View;

class ComplaintsDetailCloseListener implements View.OnClickListener {
	final ComplaintsDetailActivity activity;

	ComplaintsDetailCloseListener(ComplaintsDetailActivity paramComplaintsDetailActivity) {
		this.activity = paramComplaintsDetailActivity;
	}

	/**
	 * Any click closes the detail screen.
	 */
	public void onClick(View paramView) {
		this.activity.finish();
	}
}
