package com.dorvevel.transport.activity;

import android.widget.TextView;

class BonusInfoViewHolder2 {
	/**
	 * This caches the four TextViews of one bonus row.
	 */
	final BonusInfoAdapter2 owner;
	public TextView timeText;
	public TextView addBeanText;
	public TextView removeBeanText;
	public TextView nowBeanText;
	
	BonusInfoViewHolder2(BonusInfoAdapter2 owner) {
		this.owner = owner;
	}

}
