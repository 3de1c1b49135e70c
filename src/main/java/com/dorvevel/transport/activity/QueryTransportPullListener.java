/*
 * Maps pull gestures on the transport list to log loads: pulling down reloads from offset 0,
 * pulling up loads from the count already held in dataList.
 */
package com.dorvevel.transport.activity;

import android.widget.ListView;

import com.dorvevel.transport.widget.pull.PullRefreshListener;
import com.dorvevel.transport.widget.pull.PullToRefreshBase;

class QueryTransportPullListener implements PullRefreshListener<ListView> {
	private final QueryTransportBean activity;

	QueryTransportPullListener(QueryTransportBean activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadBeanLogs(0, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, with 15 rows loaded the next load starts at offset 15.
		activity.loadBeanLogs(activity.dataList.size(), true);
	}
}
