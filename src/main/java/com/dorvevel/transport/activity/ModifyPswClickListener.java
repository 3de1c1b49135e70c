/*
 * Opens ModifyTransportBeansTopUpPswActivity from the forgot-gesture-password screen with
 * modify_flag set to 1; the current screen is not finished, so it remains beneath.
 */
package com.dorvevel.transport.activity;

import android.content.Intent;
import android.view.View;

class ModifyPswClickListener implements View.OnClickListener
{
	final ForgetGesturePswActivity activity;
	
	ModifyPswClickListener(ForgetGesturePswActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, ModifyTransportBeansTopUpPswActivity.class);
		intent.putExtra("modify_flag", 1);
		activity.startActivity(intent);
	}
}
