/*
 * Closes the FundBonusInfo screen when its back button is clicked, returning to the screen below
 * it.
 */
package com.dorvevel.transport.activity;

import android.view.View;

/**
 * 返回按钮监听器
 */
class BonusInfoBackClickListener implements View.OnClickListener {

    final FundBonusInfo activity;

    BonusInfoBackClickListener(FundBonusInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
