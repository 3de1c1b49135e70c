/*
 * Title-bar back button handler that closes the complaints screen by finishing its activity.
 */
package com.dorvevel.transport.activity;

import android.view.View;

/**
 * 标题栏返回
 */
class MyComplaintsBackListener implements View.OnClickListener {
	private final MyComplaintsActivity activity;

	MyComplaintsBackListener(MyComplaintsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
