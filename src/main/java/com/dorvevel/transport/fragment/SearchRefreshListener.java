/*
 * Connects the search goods list's pull gestures to SearchDeliverFragment.loadGoods. Both
 * directions pass false as the second argument; they differ only in the start index, which pull up
 * reads from goodsList when the gesture fires.
 */
package com.dorvevel.transport.fragment;

import android.widget.ListView;

import com.dorvevel.transport.widget.pull.PullRefreshListener;
import com.dorvevel.transport.widget.pull.PullToRefreshBase;

/**
 * Pull down reloads from index 0. Pull up passes the current list size as the index; with 20
 * entries loaded it requests index 20, and the result is appended.
 */
class SearchRefreshListener implements PullRefreshListener<ListView> {
	final SearchDeliverFragment fragment;
	
	SearchRefreshListener(SearchDeliverFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadGoods(0, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadGoods(fragment.goodsList.size(), false);
	}
}
