/*
 * Scroll handler that toggles the host fragment's search bar by list position: the bar is shown
 * near the top of the list and hidden once the user scrolls further down.
 */
package com.dorvevel.transport.fragment;

import android.widget.AbsListView;

class GoodsListScrollListener implements AbsListView.OnScrollListener {

    private final HostCityGoodsFragment fragment;

    GoodsListScrollListener(HostCityGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Rows 0 to 3 as the first visible item keep the bar shown, and a first visible row of 4
        // or more hides it.
        if (firstVisibleItem == 0) {
            fragment.showSearchView();
        } else if (firstVisibleItem > 3) {
            fragment.hideSearchView();
        } else {
            fragment.showSearchView();
        }
    }

}
