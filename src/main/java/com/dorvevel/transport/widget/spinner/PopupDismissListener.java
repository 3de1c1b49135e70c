/*
 * When the plain PopupWindow is dismissed, asks the spinner to clear its showing flag after a
 * short delay.
 */
package com.dorvevel.transport.widget.spinner;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DropDownSpinner spinner;

    PopupDismissListener(DropDownSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onDismiss() {
        spinner.resetShowingDelayed();
    }
}
