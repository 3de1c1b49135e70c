/*
 * Click handler that finishes the owning NotInsuranceActivity, closing that screen.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class NotInsuranceBackListener implements View.OnClickListener {
	private final NotInsuranceActivity activity;

	NotInsuranceBackListener(NotInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
