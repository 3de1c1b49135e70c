/*
 * Click handler that closes the ForgetGesturePswActivity it was built with by calling finish on
 * it.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	
	final ForgetGesturePswActivity activity;
	
	BackClickListener(ForgetGesturePswActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
