/*
 * Handles the reply that loads groups into MyCarsSelectGroupActivity, dismissing the progress
 * dialog passed in first. A failed request shows a retry-later message. On resid 0 the data array
 * goes to parseGroups, and then refreshAdapter redraws the picker. Other resids toast resmsg when
 * possible.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class MyCarsSelectGroupLoadCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
	private final AlertDialog dialog;

	final MyCarsSelectGroupActivity activity;

	MyCarsSelectGroupLoadCallback(
			MyCarsSelectGroupActivity activity,
			AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	// parses the raw response body
	protected Object parseResponse(String responseString, boolean isFailure) {
		return null;
	}

	// request failed
	public void onFailure(int statusCode,
			org.apache.http.Header[] headers,
			Throwable throwable, String responseString, Object errorResponse) {
		this.dialog.dismiss();
		this.activity.showMessage("请求失败，请稍后再试");
	}

	// request succeeded
	public void onSuccess(int statusCode,
			org.apache.http.Header[] headers, String responseString,
			Object response) {
		this.dialog.dismiss();
		try {
			JSONObject json = new JSONObject(responseString);
			LogUtils.log("HttpUtil", json.toString());
			if (json.getInt("resid") == 0) {
				// optJSONArray returns null for a missing or non-array data, and parseGroups
				// receives that null as is.
				JSONArray data = json
						.optJSONArray("data");
				this.activity.parseGroups(data);
				this.activity.refreshAdapter();
			} else {
				// With no context or no resmsg the error is dropped silently.
				if (this.activity.context == null) {
					return;
				}
				if (!json.has("resmsg")) {
					return;
				}
				Toast
						.makeText(this.activity.context,
								json.getString("resmsg"), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// Any exception, including one from parseGroups or refreshAdapter, shows the
			// parse-error message.
			e.printStackTrace();
			this.activity.showMessage("解析服务器数据出错");
		}
	}
}
