/*
 * Stores the owning MainFragment given at construction in ownerFragment.
 */
package com.dorvevel.transport.fragment;

import android.content.DialogInterface;

/**
 * Attached to the filter dialog. Dismissing it leaves all fragment state unchanged.
 */
class FilterDismissListener implements DialogInterface.OnDismissListener {

	final MainFragment ownerFragment;

	FilterDismissListener(final MainFragment fragment) {
		this.ownerFragment = fragment;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
	}
}
