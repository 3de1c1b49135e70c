/*
 * Handles the reply to WaybillFragment.confirmBill. It closes the loading dialog that call
 * created, then reloads the waybill list from page 0 when HttpUtil.parseResponseWithToast accepts
 * the raw body.
 */
package com.dorvevel.transport.fragment;

import android.app.AlertDialog;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.HttpUtil;

import org.apache.http.Header;

class DealBillResponseHandler extends BaseJsonHttpResponseHandler<Object> {
	final WaybillFragment fragment;
	private final AlertDialog progressDialog;
	
	DealBillResponseHandler(WaybillFragment fragment,AlertDialog dialog) {
		this.fragment=fragment;
		progressDialog=dialog;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawResponse, Object response) {
		// Dismissed in both callbacks, so the dialog closes whatever the outcome.
		progressDialog.dismiss();
		if (HttpUtil.parseResponseWithToast(rawResponse,
				fragment.getActivity(), true)) {
			fragment.loadWaybills(0, false);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String rawResponse, Object response) {
		progressDialog.dismiss();
		fragment.showToastRes(R.string.connect_failure);
	}

	@Override
	protected Object parseResponse(String rawResponse, boolean isFailure) {
		// Nothing is parsed, so the typed response is always null and onSuccess reads only
		// rawResponse.
		return null;
	}
}
