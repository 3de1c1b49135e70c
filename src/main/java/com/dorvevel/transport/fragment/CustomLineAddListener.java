/*
 * Opens the add-route screen when the user is logged in and the login screen otherwise; both
 * screens are started from the owning fragment.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvevel.transport.activity.AddCustomLineActivity;
import com.dorvevel.transport.activity.LoginActivity;
import com.dorvevel.transport.util.NetworkUtils;

class CustomLineAddListener implements OnClickListener {

	final CustomLineFragment owner;

	CustomLineAddListener(CustomLineFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Login is checked at click time, so logging in elsewhere takes effect without rebuilding
		// this listener.
		if (NetworkUtils.isLoggedIn(owner.getActivity())) {
			Intent intent = new Intent(owner.getActivity(),AddCustomLineActivity.class);
			owner.startActivity(intent);
		}else {
			Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
			owner.startActivity(intent);
		}
	}

}
