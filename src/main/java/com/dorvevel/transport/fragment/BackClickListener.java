package com.dorvevel.transport.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final LoginFragment fragment;

	BackClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Finishes the hosting activity, not just this fragment.
	 */
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
