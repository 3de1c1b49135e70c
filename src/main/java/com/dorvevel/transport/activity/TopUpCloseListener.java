/*
 * Finishes TransportBeansTopUpActivity when the bound view is clicked.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class TopUpCloseListener implements View.OnClickListener
{
	final TransportBeansTopUpActivity topUpActivity;
	TopUpCloseListener(TransportBeansTopUpActivity activity)
	{
		this.topUpActivity = activity;
	}

	@Override
	public void onClick(View v)
	{
		topUpActivity.finish();
	}
}
