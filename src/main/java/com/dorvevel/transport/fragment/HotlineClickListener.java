/*
 * Dials a fixed hotline number through MainFragment.dialPhone, then closes the fragment's settings
 * popup, where this listener is wired.
 */
package com.dorvevel.transport.fragment;

import android.view.View;

class HotlineClickListener implements View.OnClickListener {
	final MainFragment ownerFragment;

	HotlineClickListener(final MainFragment fragment) {
		this.ownerFragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		// 拨打电话
		 ownerFragment.dialPhone("4001234567");

		ownerFragment.settingPopup.dismiss();
	}
}
