/*
 * Handles the reply to the request that sendForgotPassword posts. A resid of 0 shows resmsg as a
 * toast, any other resid stores resmsg in MainFragment.inviteCode, and a transport failure shows
 * the connect_failure string.
 */
package com.dorvevel.transport.fragment;

import com.dorvevel.transport.R;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordCallback extends BaseJsonHttpResponseHandler<Object> {
	final LoginFragment fragment;

	ForgetPasswordCallback(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object parseResponse(String content, boolean isFailure) {
		// No typed result is built here; onSuccess parses the raw content itself.
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content, Object response) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getInt("resid") == 0) {
				if (jsonObject.has("resmsg")) {
					fragment.showToast(jsonObject.getString("resmsg"));
				}
			} else {
				if (jsonObject.has("resmsg")) {
					MainFragment.inviteCode = jsonObject.getString("resmsg");
				}
			}

		} catch (JSONException e) {
			// Malformed JSON or a missing resid is only logged, and no toast is shown.
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object response) {
		fragment.showToastRes(R.string.connect_failure);
	}
}
