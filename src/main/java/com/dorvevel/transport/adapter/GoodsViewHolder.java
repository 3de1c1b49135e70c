/*
 * Caches the views of one goods row, from route and status to date, price, round face image and
 * SMS button, so getView skips lookups on recycled rows.
 */
package com.dorvevel.transport.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevel.transport.view.RoundImageView;

class GoodsViewHolder {
    TextView contentText;
    TextView dateText;
    TextView endText;
    ImageButton smsButton;
    ImageView statusIcon;
    TextView startText;
    TextView statusText;
    TextView priceText;
    RoundImageView photoView;
    final GoodsListAdapter adapter;

    GoodsViewHolder(GoodsListAdapter adapter) {
        this.adapter = adapter;
    }
}
