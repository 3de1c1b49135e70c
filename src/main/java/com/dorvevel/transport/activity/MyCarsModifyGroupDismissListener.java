/*
 * Dialog button handler that just closes the dialog it belongs to; the stored
 * MyCarsModifyGroupActivity is not touched here.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

class MyCarsModifyGroupDismissListener implements DialogInterface.OnClickListener {
    final MyCarsModifyGroupActivity activity;

    MyCarsModifyGroupDismissListener(MyCarsModifyGroupActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    }
}
