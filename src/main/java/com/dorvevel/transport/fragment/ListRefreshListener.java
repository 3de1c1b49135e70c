/*
 * Links pull-to-refresh gestures on the conversation list to the fragment's loadMessages, passing
 * true in both directions.
 */
package com.dorvevel.transport.fragment;

import android.widget.ListView;

import com.dorvevel.transport.widget.pull.PullRefreshListener;
import com.dorvevel.transport.widget.pull.PullToRefreshBase;

class ListRefreshListener implements PullRefreshListener<ListView> {

	final ConversationListFragment fragment;
	
	ListRefreshListener(ConversationListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMessages(0, true);
	}
 
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up passes the count of conversations already held, say 20, where pull-down passes
		// 0.
		fragment.loadMessages(fragment.conversations.size(), true);
	}
}
