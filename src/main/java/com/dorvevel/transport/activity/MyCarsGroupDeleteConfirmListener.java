/*
 * Confirm-button handler for one group: the click first dismisses the dialog, then passes the
 * stored group to deleteGroup on MyCarsModifyGroupActivity.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

import com.dorvevel.transport.bean.MyCarsGroupBean;

class MyCarsGroupDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	private final MyCarsGroupBean group;

	final MyCarsModifyGroupActivity activity;

	MyCarsGroupDeleteConfirmListener(
			MyCarsModifyGroupActivity activity,
			MyCarsGroupBean group) {
		this.activity = activity;
		this.group = group;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.deleteGroup(this.group);
	}
}
