/*
 * Reads the payment password field, trims it, and either prompts the user to enter a password when
 * it is empty or passes it to the activity's checkPassword.
 */
package com.dorvevel.transport.activity;

import android.view.View;

import com.dorvevel.transport.util.StringUtils;

class VerifyPswClickListener implements View.OnClickListener
{
	
	final ForgetGesturePswActivity activity;
	
	VerifyPswClickListener(ForgetGesturePswActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String inputPsw = String.valueOf(activity.pswEditText.getText()).trim();
		if (StringUtils.isEmpty(inputPsw))
		{
			activity.showMessage("请输入支付密码");
		}
		else
		{
			activity.checkPassword(inputPsw);	
		}
	}
}
