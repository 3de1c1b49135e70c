/*
 * Clears the spinner's showing flag, so the next click on the field opens the drop-down again.
 */
package com.dorvevel.transport.widget.spinner;

class ResetShowingTask implements Runnable {
    final DropDownSpinner spinner;

    ResetShowingTask(DropDownSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void run() {
        spinner.dropDownShowing = false;
    }
}
