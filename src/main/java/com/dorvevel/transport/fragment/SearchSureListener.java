/*
 * Confirm-button click handler that calls the same openSearch entry point on the host fragment as
 * SearchOpenListener does.
 */
package com.dorvevel.transport.fragment;

import android.view.View;

class SearchSureListener implements View.OnClickListener {

    private final HostCityGoodsFragment fragment;

    SearchSureListener(HostCityGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSearch();
    }

}
