/*
 * Handles a response for TransportBeanMain. The body is first parsed by the activity's shared
 * parser into a map that is used only for the resid check. It is then parsed again as a JSONObject
 * to read the bean and balance figures from its data object. The three values go to
 * showBeanCounts, and the pay-password flag is saved through UserUtils. A null map or a non-zero
 * resid shows the connection-failure toast.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.UserUtils;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BeanExchangeHandler extends BaseJsonHttpResponseHandler<Map<String, Object>>
{
	private final AlertDialog dialog;
	final TransportBeanMain beanMain;

	BeanExchangeHandler(TransportBeanMain activity, AlertDialog dialog)
	{
		this.beanMain = activity;
		this.dialog = dialog;
	}

	@Override
	protected Map<String, Object> parseResponse(String content, boolean isFailure)
	{
		return parseResponseMap(content, isFailure);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Map<String, Object> resMap)
	{
		// The dialog is optional, and callers may pass null.
		if (dialog != null)
			dialog.dismiss();

		if (resMap != null && resMap.get("resid").toString().equals("0"))
		{
			try
			{
				// optString returns an empty string for a missing key, so absent fields reach
				// showBeanCounts as empty text instead of failing.
				JSONObject data = new JSONObject(response).optJSONObject("data");
				String oldBeanAmount = data.optString("oldbean");
				String newBeanAmount = data.optString("newbean");
				String balanceAmount = data.optString("usermoney");

				beanMain.showBeanCounts(oldBeanAmount, newBeanAmount, balanceAmount);
				
				String isPayPwdNull = data.optString("paypwdisnull");
				UserUtils.setPayPswFlag(beanMain.getApplicationContext(), isPayPwdNull);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			beanMain.showToast(R.string.connect_failure);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Map<String, Object> resMap)
	{
		if (dialog != null)
			dialog.dismiss();
		beanMain.showToast(R.string.connect_failure);
	}

	protected Map<String, Object> parseResponseMap(String response, boolean isFailure)
	{
		return beanMain.parser.parse(response);
	}
}
