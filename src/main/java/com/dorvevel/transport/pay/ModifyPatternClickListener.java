/*
 * Click handler that starts ModifyGesturePasswordActivity from the unlock screen with no extras.
 * The unlock activity is left running, so going back returns to it.
 */
package com.dorvevel.transport.pay;

import android.content.Intent;
import android.view.View;

class ModifyPatternClickListener implements View.OnClickListener {
    final UnlockGesturePasswordActivity activity;

    ModifyPatternClickListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity, ModifyGesturePasswordActivity.class);
        activity.startActivity(intent);
    }
}
