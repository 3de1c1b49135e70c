/*
 * Writes the picked date into the begin date field as year-month-day and fills the end date field
 * from activity.calculateEndDate.
 */
package com.dorvevel.transport.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class InsuranceDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final InsuranceInfosActivity activity;

	InsuranceDateSetListener(InsuranceInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months run from 0 to 11, so one is added; both parts are zero-padded, so
		// month index 2 and day 5 give "03" and "05".
		String month = Integer.toString(monthOfYear+1);
		String day = Integer.toString(dayOfMonth);
		
		if (monthOfYear+1 < 10)
			month = "0" + month;
		if (dayOfMonth < 10)
			day = "0" + day;
		activity.beginDateText.setText(year + "-" + month
				+ "-" + day);
		
		// The end date is the value activity.calculateEndDate returns for the formatted start date plus 15.
		String dataStr = activity.calculateEndDate(year + "-" + month
				+ "-" + day, 15);
		activity.endDateText.setText(dataStr);
	}
	
}
