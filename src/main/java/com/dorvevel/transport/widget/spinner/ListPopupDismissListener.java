/*
 * When the list popup is dismissed, asks the spinner to clear its showing flag after a short
 * delay.
 */
package com.dorvevel.transport.widget.spinner;

import android.widget.PopupWindow;

class ListPopupDismissListener implements PopupWindow.OnDismissListener {
    final DropDownSpinner spinner;

    ListPopupDismissListener(DropDownSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onDismiss() {
        spinner.resetShowingDelayed();
    }
}
