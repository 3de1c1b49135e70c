package com.dorvevel.transport.activity;

import android.content.DialogInterface;

class MyCarsModifyGroupDismissListener implements DialogInterface.OnClickListener {
    final MyCarsModifyGroupActivity activity;

    MyCarsModifyGroupDismissListener(MyCarsModifyGroupActivity paramMyCarsModifyGroupActivity) {
        this.activity = paramMyCarsModifyGroupActivity;
    }

    /**
     * Negative button that only dismisses the dialog. The activity reference is unused.
     */
    public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    }
}
