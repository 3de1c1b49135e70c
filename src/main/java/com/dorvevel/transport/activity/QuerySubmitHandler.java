/*
 * Handles the reply to a submit request made while a dialog is showing. The dialog is closed first
 * on success and on failure. A successful body then goes to HttpUtil.parseResponse along with the
 * activity, and a failure shows a connection-error toast.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.HttpUtil;

import org.apache.http.Header;

/**
 * 请求返回
 */
class QuerySubmitHandler extends BaseJsonHttpResponseHandler<Object> {

	private final AlertDialog dialog;
	private final QueryActivity activity;

	QuerySubmitHandler(QueryActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	protected Object parseResponse(String rawJsonData, boolean isFailure) {
		// Returns null because the raw text is handed on unparsed.
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonData, Object response) {
		this.dialog.dismiss(); // 关闭对话框
		HttpUtil.parseResponse(rawJsonData, activity);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
		this.dialog.dismiss(); // 关闭对话框
		Toast.makeText(activity, R.string.connect_failure, Toast.LENGTH_SHORT).show();
	}
}
