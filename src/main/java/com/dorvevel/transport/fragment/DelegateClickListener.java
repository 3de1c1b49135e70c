/*
 * Shows the main fragment's settings popup on click, passing it the clicked view.
 */
package com.dorvevel.transport.fragment;

import android.view.View;

class DelegateClickListener implements View.OnClickListener{

	final MainFragment fragment;
	
	DelegateClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showSettingPopup(v);
	}
}
