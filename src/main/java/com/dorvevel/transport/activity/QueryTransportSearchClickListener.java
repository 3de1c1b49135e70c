/*
 * Checks the search time range before loading: both text fields are turned into timestamps, an
 * inverted range shows a message, and otherwise the list reloads from offset 0.
 */
package com.dorvevel.transport.activity;

import android.view.View;

import com.dorvevel.transport.util.StringUtils;

class QueryTransportSearchClickListener implements View.OnClickListener {
	private final QueryTransportBean activity;

	QueryTransportSearchClickListener(QueryTransportBean activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 防止起始时间大于截止时间
		long from = StringUtils.toTimestamp(String.valueOf(activity.fromTimeText.getText()));
		long to = StringUtils.toTimestamp(String.valueOf(activity.toTimeText.getText()));
		// Equal times pass the check, so a range of zero length is still searched.
		if (from > to) {
			activity.showMessage("查询条件的起始时间不能早于截止时间");
		} else {
			// Starts at offset 0, the same as a pull-down refresh.
			activity.loadBeanLogs(0, true);
		}
	}
}
