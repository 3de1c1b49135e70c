/*
 * Dialog button handler that dismisses the dialog and takes no further action on
 * CustomLineActivity.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

class CustomLineDismissListener implements android.content.DialogInterface.OnClickListener
{
	final CustomLineActivity customLineActivity;
	CustomLineDismissListener(CustomLineActivity activity)
	{
		this.customLineActivity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
