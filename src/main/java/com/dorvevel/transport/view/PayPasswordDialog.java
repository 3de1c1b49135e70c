/*
 * Wraps a payment password dialog whose layout supplies a password field, a pay button and a
 * forgot-password text. The constructor inflates the layout and turns off cancelling by touching
 * outside. Callers register one listener for both clickable views, read the trimmed input with
 * getPassword and can clear it between attempts.
 */
package com.dorvevel.transport.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvevel.transport.R;

public class PayPasswordDialog {
	private Context context;
	private Dialog dialog;

	private TextView forgetPswText;

	private EditText pswEdit;
	private Button payButton;

	public PayPasswordDialog(Context pContext) {
		context = pContext;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.pay_password_dialog);

		forgetPswText = (TextView) dialog.findViewById(R.id.forget_top_up_psw_tv);

		pswEdit = (EditText) dialog.findViewById(R.id.et_top_up_psw);

		payButton = (Button) dialog.findViewById(R.id.btn_pay);

	}

	public String getPassword() {
		return String.valueOf(pswEdit.getText()).trim();
	}

	/**
	 * The same listener serves both views, so it must tell them apart by the clicked view.
	 */
	public void setClickListener(View.OnClickListener listener) {
		payButton.setOnClickListener(listener);
		forgetPswText.setOnClickListener(listener);

	}

	public void clearPassword() {
		pswEdit.setText("");
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

}
