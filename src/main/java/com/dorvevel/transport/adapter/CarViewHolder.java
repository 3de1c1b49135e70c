/*
 * Caches the plate, owner, phone and delete views of one car row, so recycled rows skip view
 * lookups.
 */
package com.dorvevel.transport.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CarViewHolder {
    ImageView deleteButton;
    TextView plateView;
    TextView ownerView;
    TextView telView;

    final MyCarsAdapter adapter;

    CarViewHolder(MyCarsAdapter adapter) {
        this.adapter = adapter;
    }
}
