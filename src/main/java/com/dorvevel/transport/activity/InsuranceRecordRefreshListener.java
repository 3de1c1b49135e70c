/*
 * Drives record loading from pull gestures. Pulling down reloads from offset 0, which the load
 * handler treats as clearing the list. Pulling up requests from the current record count, so with
 * 20 records loaded it calls loadRecords(20) and the new page is appended.
 */
package com.dorvevel.transport.activity;

import android.widget.ListView;

import com.dorvevel.transport.widget.pull.PullRefreshListener;
import com.dorvevel.transport.widget.pull.PullToRefreshBase;

class InsuranceRecordRefreshListener implements PullRefreshListener<ListView> {

	final InsuranceRecordActivity activity;
	InsuranceRecordRefreshListener(InsuranceRecordActivity insuranceRecordActivity) {
		activity=insuranceRecordActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		activity.loadRecords(0);
		
	}

	
	/** 加载更多 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		activity.loadRecords(activity.records.size());
		
	}

}
