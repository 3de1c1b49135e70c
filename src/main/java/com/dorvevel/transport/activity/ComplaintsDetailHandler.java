/*
 * Handles the reply to a complaint-detail request. The activity's parser turns the raw JSON into a
 * map. On success the loading dialog is closed, six fields are copied as strings into a new map
 * for the activity to display, and the server message is shown. On failure a connection-error
 * toast appears and the dialog is closed.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 请求返回处理
 */
class ComplaintsDetailHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {

	private final ComplaintsDetailActivity activity;
	private final AlertDialog dialog;

	ComplaintsDetailHandler(ComplaintsDetailActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	protected Map<String, Object> parseResponse(String rawJsonData, boolean isFailure) {
		return activity.parser.parse(rawJsonData);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonData, Map<String, Object> response) {
		dialog.dismiss();
		// A resid of "0" marks success; the resid key must exist, since toString on a missing
		// value throws before any display.
		if (response != null && response.get("resid").toString().equals("0")) {// 请求成功
			// String.valueOf turns an absent key into the text "null" instead of failing, so the
			// detail map always holds all six keys.
			Map<String, String> detail = new HashMap<String, String>();
			detail.put("billno", String.valueOf(response.get("billno")));
			detail.put("content", String.valueOf(response.get("content")));
			detail.put("addtime", String.valueOf(response.get("addtime")));
			detail.put("processresult", String.valueOf(response.get("processresult")));
			detail.put("updatetime", String.valueOf(response.get("updatetime")));
			detail.put("state", String.valueOf(response.get("state")));
			activity.fillData(detail);
		}
		// The server message is shown whether or not resid was "0", so error replies also reach
		// the user.
		if (response != null) {
			activity.showMessage(String.valueOf(response.get("resmsg")));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Map<String, Object> response) {
		activity.showToast(R.string.connect_failure);
		dialog.dismiss();
	}
}
