/*
 * Pull gestures on the bonus list reload details. Pulling down reloads from offset 0, and pulling
 * up loads from the current dataList size, so with 20 rows loaded the next request starts at 20.
 */
package com.dorvevel.transport.activity;

import android.widget.ListView;

import com.dorvevel.transport.widget.pull.PullRefreshListener;
import com.dorvevel.transport.widget.pull.PullToRefreshBase;

class BonusInfoRefreshListener implements PullRefreshListener<ListView> {
    final FundBonusInfo activity;

    BonusInfoRefreshListener(FundBonusInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadDetails(0, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadDetails(activity.dataList.size(), true);
    }

}
