/*
 * Keeps the row's label TextView, found once by its id, so that recycled rows skip the lookup.
 */
package com.dorvevel.transport.widget.spinner;

import android.view.View;
import android.widget.TextView;

import com.dorvevel.transport.R;

class ItemViewHolder {
    public TextView label;

    public ItemViewHolder(View item) {
        if (label == null) {
            label = (TextView) item.findViewById(R.id.subject);
        }
    }
}
