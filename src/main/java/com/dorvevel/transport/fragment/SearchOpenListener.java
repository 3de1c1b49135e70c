/*
 * Click handler that asks the host fragment to open its search, without reading the clicked view.
 */
package com.dorvevel.transport.fragment;

import android.view.View;

class SearchOpenListener implements View.OnClickListener {

    private final HostCityGoodsFragment fragment;

    SearchOpenListener(HostCityGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSearch();
    }
}
