/*
 * Closes the given big picture dialog when the view it is attached to is clicked.
 */
package com.dorvevel.transport.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	DismissClickListener(BigPicDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	final BigPicDialog dialog;
}
