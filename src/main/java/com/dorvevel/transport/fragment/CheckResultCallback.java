/*
 * Reacts to a request sent for LoginFragment: a failure shows a retry toast, and a success body is
 * judged by HttpUtil.parseResponse, which on true makes the fragment request the app version.
 */
package com.dorvevel.transport.fragment;

import android.content.Context;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.util.HttpUtil;

import org.apache.http.Header;

class CheckResultCallback extends BaseJsonHttpResponseHandler<Object> {
	final LoginFragment ownerFragment;

	CheckResultCallback(final LoginFragment fragment) {
		super();
		this.ownerFragment = fragment;
	}

	@Override
	protected Object parseResponse(final String content, final boolean failure) {
		// Nothing is parsed here; onSuccess reads the raw content itself, so its last argument is
		// always null.
		return null;
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final Throwable throwable, final String content, final Object response) {
		ownerFragment.showToast("请求失败，请稍后再试");
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final String content, final Object paraOfSuccess) {
		final boolean success = HttpUtil.parseResponse(content,(Context) null);
		if (success) {
			ownerFragment.requestAppVersion();
		}
	}
}
