/*
 * Handles the reply to sending feedback, closing the activity's own progressDialog instead of one
 * passed in. On success the raw body is parsed here; when it has a resmsg, that text is shown as a
 * long toast and the activity is finished.
 */
package com.dorvevel.transport.activity;

import android.widget.Toast;

import com.dorvevel.transport.R;
import com.dorvevel.transport.util.LogUtils;
import com.dorvevel.transport.util.NetworkUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈事件网络响应处理Handler
 * 
 */
class FeedBackResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object>
{
	final FeedBackActivity activity;
	
	FeedBackResponseHandler(FeedBackActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Object parseResponse(String responseBody, boolean isFailure)
	{
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString, Object data)
	{
		NetworkUtils.dismissDialog(activity.progressDialog);
		LogUtils.debug("FeedBackActivity", "onSuccess:" + responseString);
		try
		{
			JSONObject obj = new JSONObject(responseString);
			// Without resmsg nothing is shown and the screen stays open, whatever other fields
			// say; resid is never checked.
			if (obj.has("resmsg"))
			{
				Toast.makeText(activity, obj.getString("resmsg"), Toast.LENGTH_LONG).show();
				activity.finish();
			}
		}
		catch (JSONException e)
		{
			// An unparsable body is only logged, so the user sees no toast and the screen stays
			// open.
			LogUtils.error("FeedBackActivity", e.toString());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object data)
	{
		NetworkUtils.dismissDialog(activity.progressDialog);
		activity.showToast(R.string.connect_failure);
	}
}
