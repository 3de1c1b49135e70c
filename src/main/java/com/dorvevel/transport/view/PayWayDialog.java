/*
 * Wraps a dialog that offers three payment buttons under a label showing the amount to pay. The
 * amount string goes into the label text as given, with no formatting, and touches outside the
 * dialog do not cancel it. A single listener set through setClickListener receives clicks from all
 * three buttons, so it must tell them apart by the clicked view. show and dismiss pass straight
 * through to the wrapped dialog.
 */
package com.dorvevel.transport.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvevel.transport.R;

/**
 * Dialog for choosing the payment method
 */
public class PayWayDialog {
	private Context context;
	private Dialog dialog;

	private TextView moneyText;

	private Button payTreasureButton, weixinButton, umpayButton;

	public PayWayDialog(Context pContext, String money) {
		context = pContext;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.pay_way_dialog);

		moneyText = (TextView) dialog.findViewById(R.id.money_tv);
		moneyText.setText("支付" + money+ "元");

		weixinButton = (Button) dialog.findViewById(R.id.weixin_pay_btn);
		payTreasureButton = (Button) dialog.findViewById(R.id.pay_treasure_pay_btn);
		umpayButton = (Button) dialog.findViewById(R.id.umpay_quick_pay_btn);
	}

	public void show() {
		dialog.show();
	}

	public void setClickListener(View.OnClickListener listener) {
		weixinButton.setOnClickListener(listener);
		payTreasureButton.setOnClickListener(listener);
		umpayButton.setOnClickListener(listener);
	}

	public void dismiss() {
		dialog.dismiss();
	}

}
