/*
 * Gets called on a release past the pull distance; the view ignores further pulls until
 * onRefreshComplete is called.
 */
package com.dorvevel.transport.widget.pull;

import android.view.View;

/**
 * 在列表顶部下拉松手时回调 onPullDownToRefresh，在底部上拉松手时回调 onPullUpToRefresh
 */
public interface PullRefreshListener<V extends View> {
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
