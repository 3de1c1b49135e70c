/*
 * Dialog button handler that closes the dialog and takes no further action on UpdateActivity.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnClickListener
{
	final UpdateActivity updateActivity;

	UpdateDismissListener(UpdateActivity activity)
	{
		this.updateActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
