/*
 * Turns the photo dialog choice into an action: item 0 calls takePhoto(11) and item 1 calls
 * pickImage(12), the codes onActivityResult handles; any other index does nothing.
 */
package com.dorvevel.transport.base;

import android.content.DialogInterface;

class PhotoChoiceListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	PhotoChoiceListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			this.activity.takePhoto(11);
			break;
		case 1:
			this.activity.pickImage(12);
			break;
		}
	}
}
