/*
 * Dialog button handler whose click does nothing itself, leaving dismissal to the standard
 * AlertDialog button behaviour.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	private final QueryTransportBean activity;

	EmptyDialogClickListener(QueryTransportBean activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
