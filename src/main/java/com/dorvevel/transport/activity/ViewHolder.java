/*
 * Holds the three text views of one record row so InsuranceRecordAdapter looks them up only when a
 * row is inflated.
 */
package com.dorvevel.transport.activity;

import android.widget.TextView;

class ViewHolder{

	final InsuranceRecordAdapter adapter;
	
	public TextView messageView;
	public TextView countView;
	public TextView timeView;
	
	ViewHolder(InsuranceRecordAdapter insuranceRecordAdapter) {
		adapter=insuranceRecordAdapter;
	}
}
