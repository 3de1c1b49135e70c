/*
 * Handles the delete request's response. parseResponse returns null because onSuccess reads the
 * raw body through HttpUtil.parseResponseWithToast instead. When that reports success, the list is
 * reloaded from page 0, so the deleted line disappears. Transport failures show the
 * connection-failure toast.
 */
package com.dorvevel.transport.activity;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.HttpUtil;

import org.apache.http.Header;

class CustomLineDeleteHandler extends BaseJsonHttpResponseHandler<Object>
{
	final CustomLineActivity customLineActivity;
	CustomLineDeleteHandler(CustomLineActivity activity)
	{
		this.customLineActivity = activity;
	}

	@Override
	protected Object parseResponse(String response, boolean isFailure)
	{
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Object result)
	{
		if (HttpUtil.parseResponseWithToast(response, customLineActivity, true))
		{
			customLineActivity.loadLines(0, true);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object result)
	{
		customLineActivity.showToast(R.string.connect_failure);
	}
}
