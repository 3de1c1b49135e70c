/*
 * Caches the name text and the selected-check icon of one picker row, looked up once from the row
 * view at construction. The view passed in must come from cars_select_group_item, since the
 * lookups use its groupName and groupSelected ids.
 */
package com.dorvevel.transport.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevel.transport.R;

class MyCarsSelectGroupViewHolder {
    TextView nameView;
    ImageView selectedIcon;

    final MyCarsSelectGroupActivity activity;

    public MyCarsSelectGroupViewHolder(
            MyCarsSelectGroupActivity activity,
            View view) {
        this.activity = activity;
        if (this.nameView == null) {
            this.nameView = ((TextView) view.findViewById(R.id.groupName));
        }
        if (this.selectedIcon == null)
            this.selectedIcon = ((ImageView) view
                    .findViewById(R.id.groupSelected));
    }
}
