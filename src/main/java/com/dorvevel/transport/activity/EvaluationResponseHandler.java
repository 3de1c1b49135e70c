/*
 * Loads the evaluation scores: parseResponse turns the body into a map through the activity's
 * parser, and onSuccess expects an "eval" value of three comma-separated integers, which it sets
 * in order as the progress of the sincerity, pay and communication bars. The dialog is dismissed
 * in every case; only a failure shows a toast.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;

import com.dorvevel.transport.R;

import java.util.Map;

import org.apache.http.Header;

/***
 * 获取评价信息的回调，将各项评分显示到进度条上
 * 
 */
class EvaluationResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Map<String, Object>>
{
	private final AlertDialog dialog;
	
	final EvaluationActivity activity;

	EvaluationResponseHandler(EvaluationActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString,
			Map<String, Object> map)
	{

		dialog.dismiss();
		// A null map is dropped without any message to the user.
		if (map == null)
			return;
		if (!map.get("resid").toString().equals("0"))
			return;

		String[] values = map.get("eval").toString().split(",");
		// For example "4,5,3" sets the bars to 4, 5 and 3; any other number of parts leaves all
		// bars untouched.
		if (values == null || values.length != 3)
			return;

		// A non-numeric part stops at that bar: with "4,x,3" sincerity becomes 4 while pay and
		// communication keep their old values.
		try
		{
			activity.sincerityBar.setProgress(Integer.parseInt(values[0]));
			activity.payBar.setProgress(Integer.parseInt(values[1]));
			activity.communicateBar.setProgress(Integer.parseInt(values[2]));
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (IndexOutOfBoundsException indexE)
		{
			indexE.printStackTrace();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString,
			Map<String, Object> map)
	{
		dialog.dismiss();
		activity.showToast(R.string.connect_failure);
	}

	@Override
	protected Map<String, Object> parseResponse(String data, boolean isFailure)
	{
		// Delegates to the activity's parser, so the map's keys and value types depend on it.
		return activity.parser.parse(data);
	}
}
