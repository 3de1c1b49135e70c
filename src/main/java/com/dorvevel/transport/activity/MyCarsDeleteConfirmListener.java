/*
 * Dialog button handler that carries one car id for a MyCarsActivity: a click closes the dialog,
 * then asks the activity to delete that car.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

class MyCarsDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MyCarsActivity activity;
    private final String carId;

    MyCarsDeleteConfirmListener(MyCarsActivity activity,
            String carId) {
        this.activity = activity;
        this.carId = carId;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.deleteCar(this.carId);
    }
}
