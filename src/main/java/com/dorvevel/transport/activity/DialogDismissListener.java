/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener{

	final SettingActivity activity;
	
	DialogDismissListener(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
