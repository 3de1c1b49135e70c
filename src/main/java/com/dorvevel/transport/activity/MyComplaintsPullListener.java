/*
 * Turns pull gestures on the complaints list into list requests: pulling down reloads from offset
 * 0, pulling up continues from the number of complaints already loaded.
 */
package com.dorvevel.transport.activity;

import android.widget.ListView;

import com.dorvevel.transport.widget.pull.PullRefreshListener;
import com.dorvevel.transport.widget.pull.PullToRefreshBase;

/**
 * @Description: 刷新监听
 */
class MyComplaintsPullListener implements PullRefreshListener<ListView> {
	private final MyComplaintsActivity activity;

	MyComplaintsPullListener(MyComplaintsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.getComplaintList(0, true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// For example, with 20 complaints loaded the next request starts at offset 20.
		activity.getComplaintList(activity.complaints.size(), true);
	}

}
