/*
 * Loads the top-up limits for TransportBeansTopUpActivity. On resid "0" with a non-empty price,
 * price becomes topUpAmount (the minimum) and max_price becomes currentAmount (the maximum). The
 * remark text then shows both, and TopUpSubmitListener checks input against these fields. Without
 * a price, the remark is hidden and the limits keep their previous values. Other resids show
 * resmsg.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.view.View;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.StringUtils;

import java.util.Map;

import org.apache.http.Header;

/**
 * 获取充值详情
 */
class TopUpInfoHandler extends BaseJsonHttpResponseHandler<Map<String, Object>>
{
	private final AlertDialog dialog;
	final TransportBeansTopUpActivity topUpActivity;
	
	TopUpInfoHandler(TransportBeansTopUpActivity activity, AlertDialog dialog)
	{
		this.topUpActivity = activity;
		this.dialog = dialog;
	}
	
	@Override
	protected Map<String, Object> parseResponse(String response, boolean isFailure)
	{
		return parseResponseMap(response, isFailure);
	}
	
	public void onSuccess(int statusCode, Header[] headers, String response, Map<String, Object> map)
	{
		// The progress dialog is dismissed first, so it closes on every response path.
		dialog.dismiss();
		if (map != null)
		{
			if (map.get("resid").toString().equals("0"))
			{
				if (!StringUtils.isEmpty(String.valueOf(map.get("price"))))
				{
					// Example: price "10" and max_price "500" give topUpAmount 10.0 and
					// currentAmount 500.0, shown as at least 10.0 and at most 500.0.
					topUpActivity.topUpAmount = Double.valueOf(String.valueOf(map.get("price")));
					topUpActivity.currentAmount = Double.valueOf(String.valueOf(map.get("max_price")));
					topUpActivity.remarkText.setVisibility(View.VISIBLE);
					topUpActivity.remarkText.setText("注:充值金额至少" + topUpActivity.topUpAmount + "元,至多" + topUpActivity.currentAmount + "元");
				}
				else
				{
					topUpActivity.remarkText.setVisibility(View.GONE);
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
		dialog.dismiss();
		topUpActivity.showToast(R.string.connect_failure);
	}

	protected Map<String, Object> parseResponseMap(String response, boolean isFailure)
	{
		return topUpActivity.parser.parse(response);
	}
}
