/*
 * Receives the created recharge order and launches the chosen payment channel. payType comes from
 * PayMethodClickListener. Type 0 sends the server's tradeno to UmpayQuickPay.requestPayWithBind.
 * Type 1 assembles an order string with OrderInfo.buildOrderInfo and passes it to startPayment. A
 * non-zero resid shows resmsg, and a null map shows the connection-failure toast.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.pay.util.OrderInfo;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.Map;

import org.apache.http.Header;

class TopUpOrderHandler extends BaseJsonHttpResponseHandler<Map<String, Object>>
{
	private final AlertDialog dialog;
	/**
	 * Only 0 and 1 start a payment; any other value still dismisses the pay type dialog on success
	 * without paying.
	 */
	private final int payType;
	final TransportBeansTopUpActivity topUpActivity;

	TopUpOrderHandler(TransportBeansTopUpActivity activity, AlertDialog dialog, int payType)
	{
		this.topUpActivity = activity;
		this.dialog = dialog;
		this.payType = payType;
	}

	@Override
	protected Map<String, Object> parseResponse(String response, boolean isFailure)
	{
		return parseResponseMap(response, isFailure);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Map<String, Object> map)
	{
		dialog.dismiss();
		if (map != null)
		{
			if (map.get("resid").toString().equals("0"))
			{
				if (payType == 0)
				{
					String tradeNo = String.valueOf(map.get("tradeno"));
					UmpPayInfoBean umPayInfo = new UmpPayInfoBean();
					UmpayQuickPay.requestPayWithBind(topUpActivity, tradeNo, null, null, null, umPayInfo, 5);
				}
				else if (payType == 1)
				{
					// All eight fields are read with String.valueOf, so a key missing from the
					// response becomes the text "null" in the order string instead of raising an
					// exception.
					String partner = String.valueOf(map.get("partner"));
					String seller = String.valueOf(map.get("seller_id"));
					String orderId = String.valueOf(map.get("out_trade_no"));
					String subject = String.valueOf(map.get("subject"));
					String body = String.valueOf(map.get("body"));
					String amount = String.valueOf(map.get("total_fee"));
					String notifyUrl = String.valueOf(map.get("notify_url"));
					String privateKey = String.valueOf(map.get("private_key"));

					String orderInfo = OrderInfo.buildOrderInfo(partner, seller, orderId, subject, body, amount, notifyUrl, privateKey);
					topUpActivity.startPayment(orderInfo);
				}

				// The pay type dialog is closed only when the order succeeds, so on a server error
				// it stays open alongside the message.
				if (topUpActivity.payTypeDialog != null)
				{
					topUpActivity.payTypeDialog.dismiss();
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

	@Override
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
