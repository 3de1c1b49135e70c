/*
 * Maps pull gestures to goods loads. Pull-down reloads from index 0 with no filter, and pull-up
 * asks for the next page, starting at the current row count, with the saved filter intent.
 */
package com.dorvevel.transport.fragment;

import android.widget.ListView;

import com.dorvevel.transport.widget.pull.PullRefreshListener;
import com.dorvevel.transport.widget.pull.PullToRefreshBase;

class GoodsRefreshListener implements PullRefreshListener<ListView> {
	final GoodsListFragment fragment;

	GoodsRefreshListener(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadGoods(0, null, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		int index = fragment.goods.size();
		fragment.loadGoods(index, fragment.lastIntent, false);
	}
}
