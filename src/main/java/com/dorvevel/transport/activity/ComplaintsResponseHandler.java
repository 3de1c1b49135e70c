/*
 * Handles the server's reply to a complaint request for ComplaintsActivity. The activity's parser
 * turns the raw body into a map, and onSuccess then reads the "resid" code. A code of "0" shows
 * the server message and closes the screen. A code of "-1" shows the message and keeps the screen
 * open. A null map shows a fixed failure text, and a network failure shows a connection-failure
 * toast.
 */
package com.dorvevel.transport.activity;

import com.dorvevel.transport.R;

import java.util.Map;

import org.apache.http.Header;

/**
 * Http请求响应接口。
 */
class ComplaintsResponseHandler extends
		com.loopj.android.http.BaseJsonHttpResponseHandler<Map<String, Object>> {

	final ComplaintsActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	ComplaintsResponseHandler(ComplaintsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Map<String, Object> parseResponse(String content, boolean isFailure) {
		return parseMap(content, isFailure);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Map<String, Object> map) {
		if (map != null) {
			String resId = map.get("resid").toString(); // 请求id
			if (resId.equals("0")) {
				activity.showMessage(String.valueOf(map.get("resmsg")));
				activity.finish();
			} else if (resId.equals("-1")) {
				activity.showMessage(String.valueOf(map.get("resmsg")));
			}
		} else {
			activity.showMessage("投诉失败");
		} 
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonResponse,
			Map<String, Object> map) {
		activity.showToast(R.string.connect_failure);
	}

	protected Map<String, Object> parseMap(String rawJsonResponse, boolean isFailure) {
		return activity.parser.parse(rawJsonResponse);
	}
}
