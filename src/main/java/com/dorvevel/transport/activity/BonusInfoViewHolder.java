/*
 * Caches the four text views of one bonus row, so BonusInfoAdapter can refill a recycled row
 * without looking them up again.
 */
package com.dorvevel.transport.activity;

import android.widget.TextView;

class BonusInfoViewHolder {
	public TextView timeText;
	public TextView addText;
	public TextView removeText;
	public TextView balanceText;
	final BonusInfoAdapter adapter;

	BonusInfoViewHolder(BonusInfoAdapter adapter) {
		this.adapter = adapter;
	}
	
}
