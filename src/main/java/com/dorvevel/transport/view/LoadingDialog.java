/*
 * Shows a Dialog in the app's dialog style whose layout holds a loading text. createDialog only
 * calls the constructor, and setMessage changes that text.
 */
package com.dorvevel.transport.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorvevel.transport.R;

/**
 * 圆形进度加提示文字的加载对话框
 */
public class LoadingDialog extends Dialog {
	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.loading_dialog);
		messageView = (TextView) findViewById(R.id.loading_message);
	}

	public static LoadingDialog createDialog(Context context) {
		return new LoadingDialog(context);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
}
