/*
 * Turns a tap on a car row's delete icon into a Message sent to the adapter's handler, carrying
 * that row's positions.
 */
package com.dorvevel.transport.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class DeleteCarClickListener implements View.OnClickListener {
    private final int groupPosition;
    private final int childPosition;
    final MyCarsAdapter adapter;

    DeleteCarClickListener(MyCarsAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        // The handler must read the keys "groupPosition" and "childPosition". The positions were
        // fixed when the row was bound.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("groupPosition", groupPosition);
        bundle.putInt("childPosition", childPosition);
        msg.setData(bundle);

        adapter.handler.sendMessage(msg);
    }
}
