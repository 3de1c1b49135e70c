/*
 * Handles the response of a request issued from LoginFragment: the body is parsed with Gson into
 * an AppVersionBean, and on success its log settings are saved through UserUtils and analytics is
 * initialised with the application context.
 */
package com.dorvevel.transport.fragment;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.base.BaseApplication;
import com.dorvevel.transport.bean.AppVersionBean;
import com.dorvevel.transport.util.AnalyticsUtil;
import com.dorvevel.transport.util.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.apache.http.Header;

class AppVersionCallback extends BaseJsonHttpResponseHandler<Object> {
	final LoginFragment ownerFragment;

	AppVersionCallback(final LoginFragment fragment) {
		super();
		this.ownerFragment = fragment;
	}

	/**
	 * The returned object is what the handler passes to onSuccess as paraOfSuccess; malformed JSON
	 * yields null instead of an exception.
	 */
	@Override
	protected Object parseResponse(final String content, final boolean failure) {
		AppVersionBean version = null;
		final Gson gson = new Gson();
		try {
			version = gson.fromJson(content, AppVersionBean.class);
		} catch (final JsonSyntaxException e) {
			version = null;
		}
		return version;
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final Throwable throwable, final String content, final Object response) {

	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final String content, final Object paraOfSuccess) {
		// A null result, as from malformed JSON, skips both saving the settings and the analytics
		// setup.
		if (paraOfSuccess != null) {
			final AppVersionBean entity = (AppVersionBean) paraOfSuccess;
			UserUtils.saveLogConfig(BaseApplication.getAppContext(),
					entity.getIsAddUseLog(), entity.getUpSizeLog(),
					entity.getIsRealTime());
			AnalyticsUtil.initAnalytics(BaseApplication.getAppContext());
		}
	}
}
