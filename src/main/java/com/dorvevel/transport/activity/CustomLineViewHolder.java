/*
 * Caches a row's text and delete views so getView can skip findViewById when a row is recycled.
 */
package com.dorvevel.transport.activity;

import android.widget.ImageView;
import android.widget.TextView;

class CustomLineViewHolder
{
	TextView content;
	ImageView deleteButton;
	final CustomLineAdapter adapter;
	CustomLineViewHolder(CustomLineAdapter adapter)
	{
		this.adapter = adapter;
	}
}
