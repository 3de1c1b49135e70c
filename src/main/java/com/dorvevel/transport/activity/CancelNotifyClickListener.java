/*
 * Negative-button handler for the notify-a-friend prompt: it only closes the dialog, so no message
 * is sent.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

/**
 * 暂不通知好友
 */
class CancelNotifyClickListener implements DialogInterface.OnClickListener {
	private final QueryCarInfoHandler owner;

	CancelNotifyClickListener(QueryCarInfoHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
