package com.dorvevel.transport.activity;

import android.view.View;
import android.widget.AdapterView;

class MyCarsSelectGroupItemClickListener implements
        AdapterView.OnItemClickListener {
    final MyCarsSelectGroupActivity activity;

    MyCarsSelectGroupItemClickListener(
            MyCarsSelectGroupActivity paramMyCarsSelectGroupActivity) {
        this.activity = paramMyCarsSelectGroupActivity;
    }

    /**
     * paramInt is the row position, which is also the index into activity.groups, since the
     * adapter uses positions directly.
     */
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
            int paramInt, long paramLong) {
        this.activity.selectGroupAt(paramInt);
    }
}
