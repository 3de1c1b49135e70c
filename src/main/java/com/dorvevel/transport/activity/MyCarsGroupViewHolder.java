/*
 * Holds a group row's name view and its modify and delete buttons; the list adapter fills them in
 * and keeps the holder as the row's tag.
 */
package com.dorvevel.transport.activity;

import android.widget.Button;
import android.widget.TextView;

class MyCarsGroupViewHolder {
    public Button deleteButton;
    public Button modifyButton;
    public TextView nameView;

    final MyCarsModifyGroupActivity activity;

    MyCarsGroupViewHolder(MyCarsModifyGroupActivity activity) {
        this.activity = activity;
    }
}
