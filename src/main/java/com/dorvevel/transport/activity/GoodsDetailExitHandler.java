/*
 * Finishes GoodsDetailActivity once the exit request returns, on success and on failure alike, so
 * the screen closes even when the call errors. The body is only logged and parsed to null, so the
 * reply content never changes the outcome.
 */
package com.dorvevel.transport.activity;

import com.dorvevel.transport.util.LogUtils;

import org.apache.http.Header;

// 退出货运详情页面
class GoodsDetailExitHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
	final GoodsDetailActivity activity;

	GoodsDetailExitHandler(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object parseResponse(String responseBody, boolean isFailure) {
		LogUtils.log("HttpUtil", responseBody);
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody,
			Object data) {
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable error, String responseBody, Object data) {
		activity.finish();
	}
}
