/*
 * Tapping the empty-list prompt opens the custom line editor with type 4, the same linetype that
 * the goods request sends.
 */
package com.dorvevel.transport.fragment;

import android.view.View;

class GoodsAddPathClickListener implements View.OnClickListener {
	final GoodsListFragment fragment;

	GoodsAddPathClickListener(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openCustomLineEditor(4, "single");
	}
}
