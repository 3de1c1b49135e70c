/*
 * Toggles one filter option cell. Each tap flips the cell's own flag, swaps its background between
 * normal and selected, and adds the option to or removes it from the fragment's selectedTypes or
 * selectedLengths, as chosen by the adapter's mode.
 */
package com.dorvevel.transport.fragment;

import android.view.View;
import android.widget.TextView;

import com.dorvevel.transport.R;

class OptionToggleClickListener implements View.OnClickListener {

	final OptionGridAdapter adapter;
	private final String option;
	private final TextView optionView;
	/**
	 * Per-cell state starting false; it is never read back from the fragment's lists.
	 */
	private boolean selected;

	OptionToggleClickListener(OptionGridAdapter adapter, String option, TextView optionView) {
		this.adapter = adapter;
		this.option = option;
		this.optionView = optionView;
	}

	@Override
	public void onClick(View v) {
		if (selected) {
			if (adapter.mode == 0) {
				// The contains checks keep each list free of duplicates; a mode other than 0 or 1
				// changes only the background.
				if (adapter.fragment.selectedTypes.contains(option)) adapter.fragment.selectedTypes.remove(option);
				System.out.println("has remove type");
			} else if (adapter.mode == 1) {
				if (adapter.fragment.selectedLengths.contains(option)) adapter.fragment.selectedLengths.remove(option);
				System.out.println("has remove length");
			}
			optionView.setBackgroundResource(R.drawable.order_sku_normal);
			selected = false;
		} else {
			if (adapter.mode == 0) {
				if (!adapter.fragment.selectedTypes.contains(option)) adapter.fragment.selectedTypes.add(option);
				System.out.println("has add type");
			} else if (adapter.mode == 1) {
				if (!adapter.fragment.selectedLengths.contains(option)) adapter.fragment.selectedLengths.add(option);
				System.out.println("has add length");
			}
			optionView.setBackgroundResource(R.drawable.order_sku_selected);
			selected = true;
		}
	}
}
