package com.dorvevel.transport.fragment;

import android.view.View;

class SearchSureListener implements View.OnClickListener {

    private final GoodsListFragment2 fragment;

    SearchSureListener(GoodsListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSearch();
    }

}
