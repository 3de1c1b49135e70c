/*
 * Turns pull gestures on the custom line list into loadLines calls on CustomLineActivity.
 */
package com.dorvevel.transport.activity;

import android.widget.ListView;

import com.dorvevel.transport.widget.pull.PullToRefreshBase;
import com.dorvevel.transport.widget.pull.PullRefreshListener;

class CustomLinePullListener implements PullRefreshListener<ListView> {

	final CustomLineActivity activity;
	
	CustomLinePullListener(CustomLineActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadLines(0, true);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull up starts at the current row count, so with 20 lines in lineList it asks from 20;
		// pull down always starts at 0.
		activity.loadLines(activity.lineList.size(), true);
	}

}
