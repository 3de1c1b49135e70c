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
			// The screen closes only on resid 0. Otherwise it stays open and resmsg, if present,
			// is toasted.
			if (localJSONObject.getInt("resid") == 0) {
				this.activity.finish();
			} else {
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
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			this.activity.showMessage("解析服务器数据出错");
		}
	}
}
