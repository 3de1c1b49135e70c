/*
 * Click handler that finishes the owning MySpecialLineActivity, closing that screen.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class MySpecialLineBackListener implements View.OnClickListener {
	private final MySpecialLineActivity activity;

	MySpecialLineBackListener(MySpecialLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
