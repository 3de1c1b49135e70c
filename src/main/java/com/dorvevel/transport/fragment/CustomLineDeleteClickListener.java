/*
 * Passes the fav_id of the route at a fixed position to the fragment's confirmation dialog; the
 * position is captured when the row is bound.
 */
package com.dorvevel.transport.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class CustomLineDeleteClickListener implements OnClickListener {

	final CustomLineAdapter owner;
	private final int position;

	CustomLineDeleteClickListener(CustomLineAdapter owner, int position) {
		this.owner = owner;

		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.owner.showDeleteDialog(owner.lines.get(position).get("fav_id")
				.toString());

	}

}
