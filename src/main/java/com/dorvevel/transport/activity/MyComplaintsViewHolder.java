/*
 * Caches a row's three TextViews so the adapter can rebind a recycled row without looking views up
 * again.
 */
package com.dorvevel.transport.activity;

import android.widget.TextView;

/**
 * 带缓存的ListItem数据
 */
class MyComplaintsViewHolder {
	final MyComplaintsAdapter owner;
	public TextView numberText;
	public TextView timeText;
	public TextView dealStateText;

	MyComplaintsViewHolder(MyComplaintsAdapter owner) {
		this.owner = owner;
	}
}
