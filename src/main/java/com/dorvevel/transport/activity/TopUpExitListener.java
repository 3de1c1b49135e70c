/*
 * Dialog button handler that finishes the top-up activity and then dismisses the dialog that was
 * clicked.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

class TopUpExitListener implements android.content.DialogInterface.OnClickListener
{
	final TransportBeansTopUpActivity topUpActivity;
	TopUpExitListener(TransportBeansTopUpActivity activity)
	{
		this.topUpActivity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		topUpActivity.finish();
		dialog.dismiss();
	}
}
