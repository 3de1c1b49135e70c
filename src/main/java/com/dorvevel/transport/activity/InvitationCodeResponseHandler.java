/*
 * Handles the reply to the invitation-code submission. Both outcomes first dismiss the dialog
 * passed in. On success, InvitationCodeActivity is closed only when HttpUtil.parseResponse accepts
 * the raw body. On failure, a connection-failure toast is shown.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;

import com.dorvevel.transport.R;
import com.dorvevel.transport.util.HttpUtil;

import org.apache.http.Header;

/**
 * Http请求响应接口
 */
class InvitationCodeResponseHandler extends
		com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {

	final InvitationCodeActivity activity;
	private final AlertDialog dialog;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	InvitationCodeResponseHandler(InvitationCodeActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	protected Object parseResponse(String content, boolean isFailure) {
		// No typed result is built here; onSuccess works only from the raw JSON string.
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object object) {
		dialog.dismiss();
		if (HttpUtil.parseResponse(rawJsonResponse, activity)) {
			activity.finish();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonResponse,
			Object object) {
		dialog.dismiss();
		activity.showToast(R.string.connect_failure);
	}

}
