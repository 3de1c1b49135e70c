/*
 * Maps pull gestures on MySpecialLineFragment's list to loadGoods calls with false as the third
 * argument. Only the start index, taken from goodsData's size, and the filter, taken from
 * lastIntent, differ between the two directions.
 */
package com.dorvevel.transport.fragment;

import android.widget.ListView;

import com.dorvevel.transport.widget.pull.PullRefreshListener;
import com.dorvevel.transport.widget.pull.PullToRefreshBase;

class SpecialLineRefreshListener implements PullRefreshListener<ListView> {
	
	final MySpecialLineFragment fragment;
	
	SpecialLineRefreshListener(MySpecialLineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull down restarts at index 0 without filters.
		fragment.loadGoods(0, null, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull up continues from the current item count, with the last filter intent if any.
		fragment.loadGoods(fragment.goodsData.size(), fragment.lastIntent, false);
	}
}
