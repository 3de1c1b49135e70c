/*
 * Click handler that finishes the owning QueryTransportBean activity, closing that screen.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class QueryTransportBackListener implements View.OnClickListener {
	private final QueryTransportBean activity;

	QueryTransportBackListener(QueryTransportBean activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
