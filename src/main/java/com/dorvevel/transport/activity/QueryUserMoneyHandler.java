/*
 * Handles the wallet summary reply. The activity's parser first checks for a resid of "0". The raw
 * body is then parsed again as a JSONObject to take the "data" object's oldbean, newbean and
 * usermoney strings for display. A failure only toasts a connection error.
 */
package com.dorvevel.transport.activity;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户总钱包信息返回处理
 */
class QueryUserMoneyHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {
	@Override
	protected Map<String, Object> parseResponse(String rawJsonData, boolean isFailure) {
		return activity.parser.parse(rawJsonData);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonData, Map<String, Object> response) {
		// 请求成功
		if (response != null && response.get("resid").toString().equals("0")) {
			try {
				// A second parse of the raw text, because the typed map is used only for the resid
				// check.
				JSONObject jsonObject = new JSONObject(rawJsonData);
				System.out.println();
				JSONObject dataObject = jsonObject.optJSONObject("data");
				// optString gives an empty string for any missing key, so showBeans receives ""
				// instead of null.
				activity.showBeans(dataObject.optString("oldbean"), dataObject.optString("newbean"), dataObject.optString("usermoney"));
				dataObject.optString("paypwdisnull");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Map<String, Object> response) {
		activity.showToast(R.string.connect_failure);
	}

	/**
	 * Declared after the methods but set in the constructor, before any callback can run.
	 */
	private final QueryTransportBean activity;

	QueryUserMoneyHandler(QueryTransportBean activity) {
		this.activity = activity;
	}
}
