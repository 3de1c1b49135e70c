/*
 * Caches the four text views of one referral row, so FriendsListAdapter can refill a recycled row
 * without new lookups.
 */
package com.dorvevel.transport.activity;

import android.widget.TextView;

class FriendsListViewHolder {
	public TextView nameText;
	public TextView phoneText;
	public TextView stateText;
	public TextView timeText;
	final FriendsListAdapter adapter;

	FriendsListViewHolder(FriendsListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
