package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the group-list response for MyCarsSelectGroupActivity. Any Exception, including one from
 * parseGroups, shows the parse-error message.
 */
class MyCarsSelectGroupLoadCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
	private final AlertDialog dialog;

	final MyCarsSelectGroupActivity activity;

	MyCarsSelectGroupLoadCallback(
			MyCarsSelectGroupActivity paramMyCarsSelectGroupActivity,
			AlertDialog paramAlertDialog) {
		this.activity = paramMyCarsSelectGroupActivity;
		this.dialog = paramAlertDialog;
	}

	// parses the raw response body
	protected Object parseResponse(String paramString, boolean paramBoolean) {
		return null;
	}

	// request failed
	public void onFailure(int paramInt,
			org.apache.http.Header[] paramArrayOfHeader,
			Throwable paramThrowable, String paramString, Object paramObject) {
		this.dialog.dismiss();
		this.activity.showMessage("请求失败，请稍后再试");
	}

	// request succeeded
	public void onSuccess(int paramInt,
			org.apache.http.Header[] paramArrayOfHeader, String paramString,
			Object paramObject) {
		this.dialog.dismiss();
		try {
			JSONObject localJSONObject = new JSONObject(paramString);
			LogUtils.log("HttpUtil", localJSONObject.toString());
			if (localJSONObject.getInt("resid") == 0) {
				// optJSONArray returns null when data is missing, and parseGroups receives that
				// null.
				JSONArray data = localJSONObject
						.optJSONArray("data");
				this.activity.parseGroups(data);
				this.activity.refreshAdapter();
			} else {
				// With no context or no resmsg the error is dropped silently.
				if (this.activity.context == null) {
					return;
				}
				if (!localJSONObject.has("resmsg")) {
					return;
				}
				Toast
						.makeText(this.activity.context,
								localJSONObject.getString("resmsg"), Toast.LENGTH_LONG).show();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			this.activity.showMessage("解析服务器数据出错");
		}
	}
}
