/*
 * Closes the AlertDialog it was given once the request ends either way; a failure also shows a
 * retry toast, while a success hands the body to HttpUtil.parseResponse with the activity as
 * context and ignores its result.
 */
package com.dorvevel.transport.fragment;

import android.app.AlertDialog;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.util.HttpUtil;

import org.apache.http.Header;

class SubmitCodeCallback extends BaseJsonHttpResponseHandler<Object> {
	private final AlertDialog dialog;
	final LoginFragment ownerFragment;

	SubmitCodeCallback(final LoginFragment fragment, final AlertDialog dialog) {
		super();
		this.ownerFragment = fragment;
		this.dialog = dialog;
	}

	@Override
	protected Object parseResponse(final String content, final boolean failure) {
		// No parsing here; the raw content goes to HttpUtil in onSuccess.
		return null;
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final Throwable throwable, final String content, final Object response) {
		ownerFragment.showToast("请求失败，请稍后再试");
		dialog.dismiss();
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final String content, final Object paraOfSuccess) {
		dialog.dismiss();
		HttpUtil.parseResponse(content,ownerFragment.getActivity());
	}
}
