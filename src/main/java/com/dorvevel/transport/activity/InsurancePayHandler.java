/*
 * Handles the reply that loads the user's bean balance on the pay screen. It switches the pay
 * button between pay mode (tag "0") and top-up mode (tag "-2") and stores the paypwdisnull flag
 * through UserUtils. Both callbacks dismiss the loading dialog and clear the entered password.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.view.View;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;

import java.util.Map;

import org.apache.http.Header;

/**
 * 获取用户物流豆信息异步回调
 */
class InsurancePayHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {
	
	final InsurancePayActivity activity;
	private final AlertDialog loadingDialog;

	InsurancePayHandler(InsurancePayActivity activity, AlertDialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response,
			Map<String, Object> map) {
		loadingDialog.dismiss();

		// The password is cleared before the result is examined, so every outcome leaves the field
		// empty.
		if (activity.payPasswordView != null) {
			activity.payPasswordView.clearPassword();
		}

		if (map != null) {

			if (map.get("resid").toString().equals("0")) {

				// The "10 个 = 1 元" rate is fixed text appended to the server's bean count; it is
				// not computed here.
				activity.beanView.setText(map.get("bean").toString() + "个 (10 个 = 1 元)");
				activity.moneyView.setText(map.get("money").toString() + "元");

				// String.valueOf stores "null" when paypwdisnull is absent, because the flag is
				// saved as text.
				String isshowpaypsw = String.valueOf(map.get("paypwdisnull"));
				com.dorvevel.transport.util.UserUtils.setPayPswFlag(activity.getApplicationContext(), isshowpaypsw);

				activity.moneyView.setVisibility(View.VISIBLE);
				activity.passwordHintView.setVisibility(View.VISIBLE);
				activity.forgetPasswordView.setVisibility(View.VISIBLE);

				activity.payButton.setClickable(true);
				activity.payButton.setEnabled(true);
				activity.payButton.setText("确认支付");
				// The tag records the button's mode: "0" for paying, "-2" for top-up.
				activity.payButton.setTag("0");

			} else if (map.get("resid").toString().equals("-2")) {

				// For resid "-2", the bean view shows the server message in place of a balance.
				// The money, hint and forgot-password views are hidden and the button becomes "go
				// top up".
				activity.beanView.setText(map.get("resmsg").toString());
				
				String isshowpaypsw = String.valueOf(map.get("paypwdisnull"));
				com.dorvevel.transport.util.UserUtils.setPayPswFlag(activity.getApplicationContext(), isshowpaypsw);

				activity.moneyView.setVisibility(View.GONE);
				activity.passwordHintView.setVisibility(View.GONE);
				activity.forgetPasswordView.setVisibility(View.GONE);

				activity.payButton.setClickable(true);
				activity.payButton.setEnabled(true);
				activity.payButton.setText("去充值");
				activity.payButton.setTag("-2");

			} else {
				// For any other resid, only the text and tag are reset to pay mode; visibility and
				// the enabled state stay as they were.
				activity.showMessage(map.get("resmsg").toString());
				activity.payButton.setText("确认支付");
				activity.payButton.setTag("0");
			}

		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String response, Map<String, Object> map) {
		loadingDialog.dismiss();
		
		activity.showToast(R.string.connect_failure);

		// A network failure also puts the button back into pay mode.
		activity.payButton.setTag("0");
		activity.payButton.setText("确认支付");

		if (activity.payPasswordView != null) {
			activity.payPasswordView.clearPassword();
		}

	}

	@Override
	protected Map<String, Object> parseResponse(String content, boolean isFailure) {
		return activity.parser.parse(content);
	}
}
