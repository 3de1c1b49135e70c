/*
 * Opens the activity's time picker for the end-time field, toTimeText, when the clicked view is
 * tapped.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class QueryTransportEndDateClickListener implements View.OnClickListener {
	private final QueryTransportBean activity;

	QueryTransportEndDateClickListener(QueryTransportBean activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showTimePicker(activity.toTimeText);
	}
}
