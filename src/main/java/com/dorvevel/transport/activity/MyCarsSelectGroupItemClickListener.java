package com.dorvevel.transport.activity;

import android.view.View;
import android.widget.AdapterView;

class MyCarsSelectGroupItemClickListener implements
        AdapterView.OnItemClickListener {
    final MyCarsSelectGroupActivity activity;

    MyCarsSelectGroupItemClickListener(
            MyCarsSelectGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * position is the row position, which is also the index into activity.groups, since the
     * adapter uses positions directly.
     */
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        this.activity.selectGroupAt(position);
    }
}
