/*
 * Dialog button handler that closes the dialog it was clicked in and does nothing else.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	private final QueryTransportBean activity;

	DismissDialogClickListener(QueryTransportBean activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
