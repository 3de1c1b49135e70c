package com.dorvevel.transport.fragment;

import android.view.View;

class SearchOpenListener implements View.OnClickListener {

    private final GoodsListFragment2 fragment;

    SearchOpenListener(GoodsListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSearch();
    }
}
