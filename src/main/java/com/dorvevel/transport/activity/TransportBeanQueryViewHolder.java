/*
 * Plain holder whose four public TextViews are set once by TransportBeanQueryAdapter.getView and
 * reused through the row's tag.
 */
package com.dorvevel.transport.activity;

import android.widget.TextView;

class TransportBeanQueryViewHolder {
	/**
	 * This caches the four TextViews of one bonus row.
	 */
	final TransportBeanQueryAdapter owner;
	public TextView timeText;
	public TextView addBeanText;
	public TextView removeBeanText;
	public TextView nowBeanText;
	
	TransportBeanQueryViewHolder(TransportBeanQueryAdapter owner) {
		this.owner = owner;
	}

}
