/*
 * Handles the reply to a payment submission. When resid is "0", it opens InsuranceResultActivity,
 * passing a source label and the raw response text, then closes the pay screen. Any other resid
 * shows the server message and stays on the pay screen, and a network failure only shows a toast.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;

import java.util.Map;

import org.apache.http.Header;

/**
 * 支付异步回调
 */
class InsurancePayResultHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {
	
	final InsurancePayActivity activity;
	private final AlertDialog loadingDialog;

	InsurancePayResultHandler(InsurancePayActivity activity, AlertDialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response,
			Map<String, Object> resultMap) {
		loadingDialog.dismiss();

		if (resultMap != null) {

			if (resultMap.get("resid").toString().equals("0")) {

				Intent intent = new Intent(activity, InsuranceResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "InsurancePayActivity");
				// The unparsed response string is passed on, not the parsed map.
				bundle.putString("rawJsonResponse", response);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				// Finishing after the start removes the pay screen from the back stack, so
				// pressing back from the result screen does not return to it.
				activity.finish();

			} else {
				// The pay screen stays open after an error message, so the user can try again.
				activity.showMessage(resultMap.get("resmsg").toString());
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String response, Map<String, Object> resultMap) {
		loadingDialog.dismiss();
		
		// Only the dialog and a toast are handled here; the pay screen's other views are not
		// touched.
		activity.showToast(R.string.connect_failure);
	}

	@Override
	protected Map<String, Object> parseResponse(String content, boolean isFailure) {
		return activity.parser.parse(content);
	}
}
