/*
 * Handles the reply to confirming a car assignment. parseResponse returns nothing, so onSuccess
 * reads the raw body itself, dismisses the progress dialog, shows the server's resmsg and closes
 * the screen only when resid is "0".
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认分配车辆事件的网络响应处理Handler
 * 
 */
class DistributeCarSubmitHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object>
{
	private final AlertDialog dialog;
	
	final DistributeCarActivity activity;

	DistributeCarSubmitHandler(DistributeCarActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	protected Object parseResponse(String responseBody, boolean isFailure)
	{
		// The body is parsed in onSuccess instead, so the typed data passed there is always null.
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString, Object data)
	{
		dialog.dismiss();
		try
		{
			JSONObject json = new JSONObject(responseString);
			Toast.makeText(activity.getApplicationContext(), json.get("resmsg").toString(), Toast.LENGTH_SHORT).show();
			// resmsg is shown whatever the resid; the screen closes only on "0", so a refused
			// assignment can be tried again.
			if ("0".equals(json.get("resid").toString()))
			{
				activity.finish();
			}
		}
		catch (JSONException e)
		{
			// A body that is not JSON or lacks resmsg or resid is reported to the user like a
			// network failure.
			e.printStackTrace();
			activity.showToast(R.string.connect_failure);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object data)
	{
		// A transport failure leaves the screen open so the user can submit again.
		dialog.dismiss();
		activity.showToast(R.string.connect_failure);
	}
}
