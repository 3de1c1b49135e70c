/*
 * Closes the FundRecommendFriendsList screen by calling finish when its view is clicked.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class FriendsListBackListener implements View.OnClickListener {
	final FundRecommendFriendsList friendsList;

	FriendsListBackListener(FundRecommendFriendsList friendsList) {
		this.friendsList = friendsList;
	}

	@Override
	public void onClick(View v) {
		friendsList.finish();
	}
}
