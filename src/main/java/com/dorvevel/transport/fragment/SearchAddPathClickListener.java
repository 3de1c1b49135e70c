/*
 * Click handler that keeps a SearchDeliverFragment. It uses that fragment's activity as the Intent
 * context and calls the fragment's startActivity.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;

import com.dorvevel.transport.activity.CustomLineActivity;

/**
 * Opens CustomLineActivity with no extras.
 */
class SearchAddPathClickListener implements View.OnClickListener {
	final SearchDeliverFragment fragment;
	
	SearchAddPathClickListener(SearchDeliverFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// getActivity() returns null while the fragment is detached, so the click must arrive
		// while it is attached.
		Intent intent = new Intent(fragment.getActivity(),
				CustomLineActivity.class);
		fragment.startActivity(intent);
	}
}
