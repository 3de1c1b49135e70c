/*
 * When a row in the bonus detail list is tapped, shows that row's remarks text in an alert from
 * the FundBonusInfo screen.
 */
package com.dorvevel.transport.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashMap;

/**
 * 点击详细列表的事件监听器，用于查看详情
 */
class BonusInfoItemClickListener implements AdapterView.OnItemClickListener {
    final FundBonusInfo activity;

    BonusInfoItemClickListener(FundBonusInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ListView list = (ListView) parent;
        // Each list item must be a HashMap holding "remarks"; any other item type fails the cast,
        // and a missing key fails on toString.
        HashMap<String, Object> map = (HashMap<String, Object>) list.getItemAtPosition(position);
        activity.showAlert(map.get("remarks").toString());
    }

}
