/*
 * Reports the outcome of a recharge query for TransportBeansTopUpActivity. The map from the
 * activity's parser decides between success (resid "0"), a server message, or the
 * connection-failure toast. On success, the raw body is parsed again to read statusid and
 * statusname from its data object.
 */
package com.dorvevel.transport.activity;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TopUpStatusHandler extends BaseJsonHttpResponseHandler<Map<String, Object>>
{
	final TransportBeansTopUpActivity topUpActivity;
	TopUpStatusHandler(TransportBeansTopUpActivity activity)
	{
		this.topUpActivity = activity;
	}

	@Override
	protected Map<String, Object> parseResponse(String response, boolean isFailure)
	{
		return parseResponseMap(response, isFailure);
	}
	
	public void onSuccess(int statusCode, Header[] headers, String response, Map<String, Object> map)
	{
		// waitingDialog is an activity field that may be null here, so both callbacks check it
		// before dismissing.
		if (topUpActivity.waitingDialog != null)
		{
			topUpActivity.waitingDialog.dismiss();
		}
		if (map != null)
		{
			if (map.get("resid").toString().equals("0"))
			{
				try
				{
					JSONObject data = new JSONObject(response).optJSONObject("data");
					String statusId = data.optString("statusid");
					String statusName = data.optString("statusname");
					// Only statusid "6" shows the server's own status name; every other status,
					// including an empty one, shows the fixed delayed-arrival message.
					if (statusId.equals("6"))
					{
						topUpActivity.showMessageDialog(statusName);
					}
					else
					{
						topUpActivity.showMessageDialog("网络忙，30分钟内到账");
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				topUpActivity.showMessage(String.valueOf(map.get("resmsg")));
			}
		}
		else
		{
			topUpActivity.showToast(R.string.connect_failure);
		}
	}
	
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Map<String, Object> map)
	{
		if (topUpActivity.waitingDialog != null)
		{
			topUpActivity.waitingDialog.dismiss();
		}
		topUpActivity.showToast(R.string.connect_failure);
	}
	
	protected Map<String, Object> parseResponseMap(String response, boolean isFailure)
	{
		return topUpActivity.parser.parse(response);
	}
}
