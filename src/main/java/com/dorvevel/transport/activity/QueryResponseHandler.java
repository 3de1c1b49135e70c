/*
 * Handles the reply to a query request by parsing rawJsonData itself. A resid of "0" moves the
 * activity on to group selection, and the server message is then toasted in every case. The
 * progress bar is hidden after both success and failure, and a failure also logs the raw body
 * under the page name and toasts a connection error.
 */
package com.dorvevel.transport.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.LogUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class QueryResponseHandler extends BaseJsonHttpResponseHandler<Object> {
	private final QueryActivity activity;

	QueryResponseHandler(QueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonData, Object errorResponse) {
		try {
			JSONObject jsonObject = new JSONObject(rawJsonData);
			String result = jsonObject.get("resid").toString();
			if (result.equals("0")) {// 请求成功
				activity.goToSelectGroup();
			}
			// Read after the navigation call, so a missing resmsg throws only after
			// goToSelectGroup has already run.
			String message = jsonObject.get("resmsg").toString();
			Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String rawJsonData, Object errorResponse) {
		LogUtils.log(activity.pageName, "onFailure:" + rawJsonData);
		activity.progressBar.setVisibility(View.GONE);
		Toast.makeText(activity, R.string.connect_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected Object parseResponse(String rawJsonData, boolean isFailure) {
		// No typed parsing happens, so the response argument in onSuccess is always null.
		return null;
	}
}
