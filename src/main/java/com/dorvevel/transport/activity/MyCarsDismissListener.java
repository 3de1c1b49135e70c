/*
 * Dialog button handler that only closes the dialog it was clicked in and leaves the stored
 * MyCarsActivity untouched.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

class MyCarsDismissListener implements DialogInterface.OnClickListener {
    final MyCarsActivity activity;

    MyCarsDismissListener(MyCarsActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
