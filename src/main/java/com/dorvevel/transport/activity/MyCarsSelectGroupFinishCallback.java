/*
 * Handles the reply to saving the group choice in MyCarsSelectGroupActivity, dismissing the
 * progress dialog passed in on every outcome. A failed request shows a retry-later message. Resid
 * 0 finishes the activity. Any other resid keeps the picker open and toasts resmsg when a context
 * exists and the reply carries it.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MyCarsSelectGroupFinishCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
	private final AlertDialog dialog;

	final MyCarsSelectGroupActivity activity;

	MyCarsSelectGroupFinishCallback(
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
				this.activity.finish();
			} else {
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
		} catch (JSONException e) {
			// A non-JSON body or a missing or non-numeric resid shows the parse-error message, and
			// the picker stays open.
			e.printStackTrace();
			this.activity.showMessage("解析服务器数据出错");
		}
	}
}
