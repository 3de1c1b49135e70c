/*
 * Ends a request made while an AlertDialog is shown: both outcomes dismiss the dialog, a failure
 * adds a retry toast, and a success body accepted by HttpUtil.parseResponse starts LoginFragment's
 * countDownTimer.
 */
package com.dorvevel.transport.fragment;

import android.app.AlertDialog;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.util.HttpUtil;

import org.apache.http.Header;

class ValidateCodeCallback extends BaseJsonHttpResponseHandler<Object> {
	private final AlertDialog dialog;
	final LoginFragment ownerFragment;

	ValidateCodeCallback(final LoginFragment fragment, final AlertDialog dialog) {
		super();
		this.ownerFragment = fragment;
		this.dialog = dialog;
	}

	@Override
	protected Object parseResponse(final String content, final boolean failure) {
		return null;
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final Throwable throwable, final String content, final Object response) {
		dialog.dismiss();
		ownerFragment.showToast("请求失败，请稍后再试");
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final String content, final Object response) {
		dialog.dismiss();
		final boolean success = HttpUtil.parseResponse(content,ownerFragment.getActivity());
		if (success) {
			// The countdown starts only when the body is judged successful, so a rejected request
			// leaves it idle.
			ownerFragment.countDownTimer.start();
		}
	}
}
