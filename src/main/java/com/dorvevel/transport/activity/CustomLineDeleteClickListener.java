/*
 * Reads the fav_id of the row at the captured position and hands it to
 * CustomLineActivity.confirmDelete.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class CustomLineDeleteClickListener implements View.OnClickListener
{
	final CustomLineAdapter adapter;
	private final int position;

	CustomLineDeleteClickListener(CustomLineAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v)
	{
		adapter.customLineActivity.confirmDelete(adapter.items.get(position).get("fav_id").toString());
	}
}
