package com.dorvevel.transport.fragment;

import android.widget.ListView;

import com.dorvevel.transport.widget.pull.PullRefreshListener;
import com.dorvevel.transport.widget.pull.PullToRefreshBase;

class GoodsRefreshListener4 implements PullRefreshListener<ListView> {

    private final GoodsListFragment2 fragment;

    GoodsRefreshListener4(GoodsListFragment2 fragment) {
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
