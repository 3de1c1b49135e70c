/*
 * Maps the three payment buttons to actions for one order number. The pay_treasure button submits
 * with type 1 and the umpay button with type 0, which are the values TopUpOrderHandler branches
 * on. The weixin button only shows a message.
 */
package com.dorvevel.transport.activity;

import android.view.View;

import com.dorvevel.transport.R;

class PayMethodClickListener implements View.OnClickListener
{
	final TransportBeansTopUpActivity topUpActivity;
	private final String orderNo;
	PayMethodClickListener(TransportBeansTopUpActivity activity, String orderNo)
	{
		this.topUpActivity = activity;
		this.orderNo = orderNo;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.weixin_pay_btn)
		{
			topUpActivity.showMessage("开发中，敬请期待");
		}
		if (v.getId() == R.id.pay_treasure_pay_btn)
		{
			topUpActivity.submitRechargeOrder(orderNo, 1);
		}
		if (v.getId() == R.id.umpay_quick_pay_btn)
		{
			topUpActivity.submitRechargeOrder(orderNo, 0);
		}
	}

}
