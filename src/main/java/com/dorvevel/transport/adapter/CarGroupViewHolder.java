/*
 * Caches the name text and expand arrow of one car group row for reuse.
 */
package com.dorvevel.transport.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CarGroupViewHolder {
    TextView nameView;
    ImageView arrowView;

    final MyCarsAdapter adapter;

    CarGroupViewHolder(MyCarsAdapter adapter) {
        this.adapter = adapter;
    }
}
