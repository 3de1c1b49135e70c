/*
 * Row button handler bound to one group: a click hands that group to confirmDeleteGroup on the
 * activity reached through the adapter.
 */
package com.dorvevel.transport.activity;

import android.view.View;

import com.dorvevel.transport.bean.MyCarsGroupBean;

class MyCarsGroupDeleteClickListener implements View.OnClickListener {
    private final MyCarsGroupBean group;

    final MyCarsGroupListAdapter adapter;

    MyCarsGroupDeleteClickListener(
            MyCarsGroupListAdapter adapter,
            MyCarsGroupBean group) {
        this.adapter = adapter;
        this.group = group;
    }

    public void onClick(View v) {
        this.adapter.activity.confirmDeleteGroup(this.group);
    }
}
