package com.dorvevel.transport.fragment;

import android.app.Dialog;
import android.view.View;

/** 运输筛选返回按钮 */
class DismissDialogClickListener implements View.OnClickListener {

	final MainFragment ownerFragment;
	private final Dialog dialog;

	DismissDialogClickListener(final MainFragment fragment,
			final Dialog dialog) {
		this.ownerFragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		// Dismissing triggers FilterDismissListener, whose onDismiss does nothing, so the dialog
		// just closes.
		dialog.dismiss();
	}
}
