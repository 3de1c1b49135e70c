/*
 * Handles the insurance result query: on resid "0" it shows the policy number and hands the whole
 * map to showInsuranceInfo. Any other resid shows resmsg, and a null map changes nothing.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;

import java.util.Map;

import org.apache.http.Header;

/**
 * 投保结果异步回调
 */
class InsuranceResultHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {
	final InsuranceResultActivity activity;
	private final AlertDialog loadingDialog;

	InsuranceResultHandler(InsuranceResultActivity activity, AlertDialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Map<String, Object> map) {
		loadingDialog.dismiss();

		if (map != null) {
			
			if (map.get("resid").toString().equals("0")) {
				
				// The number is set before showInsuranceInfo receives the same map.
				activity.billNoText.setText(map.get("insurance_billno").toString());//投保单号

				activity.showInsuranceInfo(map);
				
			} else {
				activity.showMessage(map.get("resmsg").toString());
			}

		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Map<String, Object> map) {
		loadingDialog.dismiss();
		
		// A failed request only shows the connection toast; no result fields are changed.
		activity.showToast(R.string.connect_failure);
	}

	@Override
	protected Map<String, Object> parseResponse(String content, boolean isFailure) {

		return activity.parser.parse(content);
	}
}
