/*
 * Confirm-button handler for the time picker: it writes the picker's current date-time text into
 * the TextView given at construction.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * 时间选择确定按钮点击事件
 * 
 */
class DateSelectedListener implements DialogInterface.OnClickListener{
	private final QueryTransportBean activity;
	private final TextView dateText;

	DateSelectedListener(QueryTransportBean activity, TextView dateText) {
		this.activity = activity;
		this.dateText = dateText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dateText.setText(activity.timePicker.getDateTime());
	}
}
