/*
 * Click handler that chooses between MainFragment's filter dialog and its login screen based on
 * NetworkUtils.isLoggedIn.
 */
package com.dorvevel.transport.fragment;

import android.view.View;

import com.dorvevel.transport.util.NetworkUtils;

class FilterDialogClickListener implements View.OnClickListener{

	final MainFragment fragment;

	FilterDialogClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// When logged in the filter dialog opens; otherwise the user is sent to login instead.
		if(NetworkUtils.isLoggedIn(fragment.getActivity()))fragment.showFilterDialog();
		else fragment.startLoginActivity();
	}
}
