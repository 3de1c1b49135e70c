/*
 * Formats the picked time as two-digit hours and minutes and writes the same value to both the
 * begin and end time fields, so hour 9 and minute 5 give "09:05".
 */
package com.dorvevel.transport.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class InsuranceTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	
	final InsuranceInfosActivity activity;

	InsuranceTimeSetListener(InsuranceInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String hour = Integer.toString(hourOfDay);
		String minuteText = Integer.toString(minute);
		
		if (hourOfDay < 10)
			hour = "0" + hourOfDay;
		if (minute < 10)
			minuteText = "0" + minute;
		activity.beginTimeText.setText(hour + ":" + minuteText);
		activity.endTimeText.setText(hour + ":" + minuteText);
	}
	
}
