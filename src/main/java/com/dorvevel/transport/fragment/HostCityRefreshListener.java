/*
 * Connects the host-city goods list's pull gestures to HostCityGoodsFragment.loadGoods. Pulling
 * down reloads from index 0 with no filter and true as the last argument. Pulling up asks for the
 * next page, starting at the current goodsList size and using the saved filterIntent.
 */
package com.dorvevel.transport.fragment;

import android.widget.ListView;

import com.dorvevel.transport.widget.pull.PullRefreshListener;
import com.dorvevel.transport.widget.pull.PullToRefreshBase;

class HostCityRefreshListener implements PullRefreshListener<ListView> {

    private final HostCityGoodsFragment fragment;

    HostCityRefreshListener(HostCityGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadGoods(0, null, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadGoods(fragment.goodsList.size(), fragment.filterIntent, false);
    }
}
