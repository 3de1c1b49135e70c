/*
 * Finishes the ComplaintsDetailActivity it was given when the clicked view fires, so one click
 * closes that screen.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class ComplaintsDetailCloseListener implements View.OnClickListener {
	final ComplaintsDetailActivity activity;

	ComplaintsDetailCloseListener(ComplaintsDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
