/*
 * Opens the activity's time picker for the start-time field, fromTimeText; the end field has its
 * own listener.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class QueryTransportStartDateClickListener implements View.OnClickListener {
	private final QueryTransportBean activity;

	QueryTransportStartDateClickListener(QueryTransportBean activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showTimePicker(activity.fromTimeText);
	}
}
