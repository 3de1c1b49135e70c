package com.dorvevel.transport.fragment;

import android.widget.ListView;

import com.dorvevel.transport.widget.pull.PullRefreshListener;
import com.dorvevel.transport.widget.pull.PullToRefreshBase;

/**
 * Both directions pass true for showRefreshing. Pull up uses the loaded count as the next index.
 */
class WaybillRefreshListener implements PullRefreshListener<ListView> {
	final WaybillFragment fragment;
	
	WaybillRefreshListener(WaybillFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadWaybills(0, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadWaybills(fragment.waybills.size(), true);
	}
}
