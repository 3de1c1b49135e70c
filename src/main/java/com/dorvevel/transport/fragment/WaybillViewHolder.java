/*
 * Holder for one waybill row's child views, filled once by WaybillAdapter.getView when the row is
 * inflated and stored as the row's tag so recycled rows skip the lookups.
 */
package com.dorvevel.transport.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class WaybillViewHolder 	{
		TextView titleView;
		TextView contentView;
		TextView orderView;
		TextView timeView;
		TextView carAmountView;
		TextView carCountView;
		TextView statusView;
		TextView statusHintView;
		TextView waitTimeView;
		Button submitButton;
		RelativeLayout detailLayout;
		LinearLayout billLayout;
		Button pickButton;
		Button clauseButton;
		Button complaintButton;
		TextView contactDetailView;
		TextView carNoView;
		TextView contactTelView;
		final WaybillFragment fragment;
		
		WaybillViewHolder(WaybillFragment fragment) {
			this.fragment=fragment;
		}
	}
