/*
 * Confirm handler for a dialog that empties the invite code and closes the dialog.
 */
package com.dorvevel.transport.fragment;

import android.content.DialogInterface;

class ClearInviteCodeListener implements DialogInterface.OnClickListener{

	final MainFragment fragment;
	
	ClearInviteCodeListener(MainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// inviteCode is static, so this clears it for every MainFragment instance.
		MainFragment.inviteCode = "";
		dialog.dismiss();
	}
}
