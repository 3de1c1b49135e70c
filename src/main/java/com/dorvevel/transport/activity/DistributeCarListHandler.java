/*
 * Handles the response to the request for assignable cars: parseResponse turns the body into a
 * CarInfo list when resid is "0", and onSuccess copies a non-empty list into the activity's
 * carList and refreshes its adapter. Every outcome dismisses the progress dialog; a failure also
 * shows a connection error toast.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;

import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.CarInfo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取可分配车辆列表的网络响应处理Handler
 * 
 */
class DistributeCarListHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object>
{
	private final AlertDialog dialog;
	
	final DistributeCarActivity activity;

	DistributeCarListHandler(DistributeCarActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	protected Object parseResponse(String responseBody, boolean isFailure) throws JSONException
	{
		JSONObject json = new JSONObject(responseBody);
		Object data = null;
		// Any other resid yields null, which onSuccess ignores, leaving the current list
		// unchanged.
		if ("0".equals(json.get("resid").toString()))
		{
			data = new Gson().fromJson(json.getString("data"),
				new CarInfoListTypeToken(this).getType());
		}
		return data;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString, Object data)
	{
		dialog.dismiss();
		if (data != null)
		{
			ArrayList<CarInfo> list = (ArrayList<CarInfo>) data;
			// An empty list is ignored too, so the screen keeps whatever cars it last showed.
			if (list.size() > 0)
			{
				// Refilling the activity's own list, not replacing it, keeps the adapter, which
				// reads carList directly, in step.
				activity.carList.clear();
				activity.carList.addAll(list);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object data)
	{
		dialog.dismiss();
		activity.showToast(R.string.connect_failure);
	}
}
