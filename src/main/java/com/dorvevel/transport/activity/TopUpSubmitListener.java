/*
 * Validates the entered amount and opens the pay type dialog only when it passes. Checks run in
 * this order: empty, format via isValidAmount, below topUpAmount, above currentAmount, then more
 * than one decimal place. The first failure is shown and stops the rest.
 */
package com.dorvevel.transport.activity;

import android.view.View;

import com.dorvevel.transport.util.StringUtils;

class TopUpSubmitListener implements View.OnClickListener
{
	final TransportBeansTopUpActivity topUpActivity;
	TopUpSubmitListener(TransportBeansTopUpActivity activity)
	{
		this.topUpActivity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		String amount = String.valueOf(topUpActivity.amountEdit.getText()).trim();
		if (StringUtils.isEmpty(amount))
		{
			topUpActivity.showMessage("请填写金额");
		}
		else if (!StringUtils.isValidAmount(amount))
		{
			topUpActivity.showMessage("输入的金额不合法");
		}
		else if ((topUpActivity.topUpAmount > 0.00 && Double.parseDouble(amount) < topUpActivity.topUpAmount))
		{
			topUpActivity.showMessage("充值金额不能小于" + topUpActivity.topUpAmount + "元");
		}
		else if ((topUpActivity.currentAmount > 0.00 && Double.parseDouble(amount) > topUpActivity.currentAmount))
		{
			topUpActivity.showMessage("充值金额不能大于" + topUpActivity.currentAmount + "元");
		}
		else if (StringUtils.hasMoreThanOneDecimal(amount))
		{
			topUpActivity.showMessage("充值金额精确到角");
		}
		else
		{
			topUpActivity.showPayTypeDialog(amount);
		}
	}
}
