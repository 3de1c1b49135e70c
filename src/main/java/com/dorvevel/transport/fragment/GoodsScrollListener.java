/*
 * Shows or hides the host SearchDeliverActivity's top view as the goods list scrolls, so the host
 * activity must be that class or the casts fail.
 */
package com.dorvevel.transport.fragment;

import android.widget.AbsListView;

import com.dorvevel.transport.activity.SearchDeliverActivity;

class GoodsScrollListener implements AbsListView.OnScrollListener {
	
	final SearchDeliverFragment fragment;

	GoodsScrollListener(SearchDeliverFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// First visible rows 0 to 3 keep the top view shown; from row 4 on it is hidden, e.g.
		// firstVisibleItem 5 calls hideTopView.
		if (firstVisibleItem == 0) {
			((SearchDeliverActivity) fragment.getActivity()).showTopView();
		} else if (firstVisibleItem > 3) {
			((SearchDeliverActivity) fragment.getActivity()).hideTopView();
		} else {
			((SearchDeliverActivity) fragment.getActivity()).showTopView();
		}
	}
}
