/*
 * Both gestures pass true as the second argument. Only the offset differs: pull-down always asks
 * from 0.
 */
package com.dorvevel.transport.activity;

import android.widget.ListView;

import com.dorvevel.transport.widget.pull.PullRefreshListener;
import com.dorvevel.transport.widget.pull.PullToRefreshBase;

/**
 * Maps pull gestures to loadFriends with an offset.
 */
class FriendsListRefreshListener implements PullRefreshListener<ListView>{
	final FundRecommendFriendsList friendsList;

	FriendsListRefreshListener(FundRecommendFriendsList friendsList) {
		this.friendsList = friendsList;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		friendsList.loadFriends(0, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up passes the current row count, so with 20 rows loaded the next request starts at
		// 20.
		friendsList.loadFriends(friendsList.dataList.size(), true);
	}
	
}
