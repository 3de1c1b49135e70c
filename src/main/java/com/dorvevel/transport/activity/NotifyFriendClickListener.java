/*
 * Positive-button handler for the notify-a-friend prompt: it closes the dialog, then asks the
 * query activity to send a message to the queried phone number.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

/**
 * 通知好友
 */
class NotifyFriendClickListener implements DialogInterface.OnClickListener {

	private final QueryCarInfoHandler owner;
	private final String phone;

	NotifyFriendClickListener(QueryCarInfoHandler owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.sendMessage(phone);
	}
}
