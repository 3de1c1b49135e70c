package com.dorvevel.transport.fragment;

import android.view.View;

import com.dorvevel.transport.util.NetworkUtils;

class NetworkCheckClickListener implements View.OnClickListener{

	final MainFragment fragment;

	NetworkCheckClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// With a network the video dialog opens; without one the user is sent to login instead.
		if(NetworkUtils.isLoggedIn(fragment.getActivity()))fragment.showVideoDialog();
		else fragment.startLoginActivity();
	}
}
