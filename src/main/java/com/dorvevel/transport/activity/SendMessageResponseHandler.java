/*
 * Handles the reply to sending a message: both paths close the loading dialog, success shows the
 * server's resmsg and closes the screen, failure shows connect_failure.
 */
package com.dorvevel.transport.activity;

import android.widget.Toast;

import com.dorvevel.transport.R;
import com.dorvevel.transport.util.LogUtils;
import com.dorvevel.transport.util.NetworkUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendMessageResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {

	final SendMessageActivity activity;
	
	SendMessageResponseHandler(SendMessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Object parsedResponse) {
		NetworkUtils.dismissDialog(activity.loadingDialog);
		LogUtils.debug("SendMessageActivity", "onSuccess:" + response);
		
		try {
			JSONObject jo = new JSONObject(response);
			Toast.makeText(activity.getApplicationContext(), jo.getString("resmsg"), Toast.LENGTH_SHORT).show();
			activity.finish();
		} catch (JSONException e) {
			LogUtils.error("SendMessageActivity", response+"---"+e.toString());
		}
	}
	
	/**
	 * No parsing is done here; onSuccess reads the raw response text itself, so parsedResponse is
	 * always null.
	 */
	@Override
	protected Object parseResponse(String response, boolean isFailure) {
		return null;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String response, Object parsedResponse) {
		NetworkUtils.dismissDialog(activity.loadingDialog);
		activity.showToast(R.string.connect_failure);
	}

}
