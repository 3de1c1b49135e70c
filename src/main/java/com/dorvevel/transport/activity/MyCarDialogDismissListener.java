/*
 * Dismisses the dialog it was constructed with when its view is clicked; MyCarActivity's state is
 * left as it was.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 货车操作事件监听。
 */
class MyCarDialogDismissListener implements View.OnClickListener {

	final MyCarActivity activity;

	private final AlertDialog dialog;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarDialogDismissListener(MyCarActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
