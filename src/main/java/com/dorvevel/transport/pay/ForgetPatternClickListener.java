/*
 * Click handler for the unlock screen that starts ForgetGesturePswActivity from the owning
 * UnlockGesturePasswordActivity. The unlock activity is not finished here, so it stays beneath the
 * new screen.
 */
package com.dorvevel.transport.pay;

import android.content.Intent;
import android.view.View;

import com.dorvevel.transport.activity.ForgetGesturePswActivity;

class ForgetPatternClickListener implements View.OnClickListener {
    final UnlockGesturePasswordActivity activity;

    ForgetPatternClickListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity,ForgetGesturePswActivity.class);
        activity.startActivity(intent);
    }
}
