/*
 * Handles the custom-line entry of the main fragment's settings popup by closing the popup and
 * then opening either the line editor or the login screen.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;

import com.dorvevel.transport.activity.CustomLineActivity;
import com.dorvevel.transport.util.NetworkUtils;

class CustomLineClickListener implements View.OnClickListener{

	final MainFragment fragment;
	
	CustomLineClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Closing the popup comes first, so it is gone whichever screen starts next.
		fragment.settingPopup.dismiss();
		// Without a login the user goes to login rather than the line editor.
		if(NetworkUtils.isLoggedIn(fragment.getActivity())) {
			Intent intent = new Intent(fragment.getActivity(), CustomLineActivity.class);
			fragment.startActivity(intent);
		}else fragment.startLoginActivity();
	}
}
