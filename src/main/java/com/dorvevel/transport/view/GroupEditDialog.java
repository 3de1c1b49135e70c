/*
 * Wraps a Dialog in the app's dialog style that holds one name field. The cancel button is wired
 * in the constructor to dismiss. The sure button does nothing until setCallback gives it a
 * listener, and that listener must read getGroupName and call dismiss itself if the dialog should
 * close.
 */
package com.dorvevel.transport.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dorvevel.transport.R;

/**
 * 输入分组名称的对话框。确定按钮交给 setCallback 的监听，取消按钮直接关闭。
 */
public class GroupEditDialog {
	private Dialog dialog;
	private EditText nameEdit;

	public GroupEditDialog(Activity activity) {
		dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(R.layout.dialog_group_edit);
		nameEdit = (EditText) dialog.findViewById(R.id.et_group_name);
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setCallback(View.OnClickListener listener) {
		dialog.findViewById(R.id.btn_sure).setOnClickListener(listener);
	}

	public String getInputText() {
		// Trimmed, so a name made only of spaces comes back empty.
		return String.valueOf(nameEdit.getText()).trim();
	}

	public String getGroupName() {
		return getInputText();
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
