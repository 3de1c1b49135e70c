/*
 * Handles the reply to submitting an evaluation: it dismisses the progress dialog, lets
 * HttpUtil.parseResponseWithToast interpret the raw body and notify the user, and closes the
 * activity when that call reports success.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;

import com.dorvevel.transport.R;
import com.dorvevel.transport.util.HttpUtil;

import org.apache.http.Header;

class EvaluationSubmitHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object>
{
	private final AlertDialog dialog;
	
	final EvaluationActivity activity;

	EvaluationSubmitHandler(EvaluationActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	protected Object parseResponse(String responseBody, boolean isFailure)
	{
		// Returns null; onSuccess works on the raw response string instead.
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString, Object data)
	{
		dialog.dismiss();
		boolean isSuccess = HttpUtil.parseResponseWithToast(responseString, activity, true);
		if (isSuccess)
		{
			activity.finish();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object data)
	{
		dialog.dismiss();
		// On a transport failure the screen stays open for another try.
		activity.showToast(R.string.connect_failure);
	}
}
