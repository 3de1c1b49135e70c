/*
 * Click listener for a cancel button in a MyCarActivity dialog; it only dismisses the dialog it
 * was built with and changes no activity state.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 货车操作事件监听取消事件。
 */
class MyCarDialogCancelListener implements View.OnClickListener {

	final MyCarActivity activity;

	private final AlertDialog dialog;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarDialogCancelListener(MyCarActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
