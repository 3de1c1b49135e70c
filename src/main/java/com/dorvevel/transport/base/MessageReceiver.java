/*
 * Maps the three broadcast actions BaseFragment registers for onto calls to its
 * onBroadcastReceived hook.
 */
package com.dorvevel.transport.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageReceiver extends BroadcastReceiver {
    final BaseFragment fragment;
    MessageReceiver(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("com.dorvevel.transport.newMessage".equals(action)) {
            // Defaults to 0 when the sendtype extra is absent.
            int sendType = intent.getIntExtra("sendtype", 0);
            fragment.onBroadcastReceived(sendType, null);
        } else if("com.dorvevel.transport.GoodRefresh".equals(action)) {
            // Plain refresh uses send type 3 with no intent; the conditional refresh uses 110 and
            // passes the intent so its extras can be read.
            fragment.onBroadcastReceived(3, null);
        } else if("com.dorvevel.transport.goodrefresh.with.condition".equals(action)) {
            fragment.onBroadcastReceived(110, intent);
        }
    }
}
