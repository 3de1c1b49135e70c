/*
 * Caches a route row's label and delete icon so that recycled rows skip the view lookups.
 */
package com.dorvevel.transport.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class CustomLineViewHolder {

	TextView contentText;
	ImageView deleteButton;

	final CustomLineAdapter owner;

	CustomLineViewHolder(CustomLineAdapter owner) {
		this.owner = owner;
	}

}
