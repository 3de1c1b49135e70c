/*
 * Click handler that undoes a goods search in the host fragment: it empties the search box, hides
 * the clear button, clears the shared SearchManager state and rebuilds the adapter.
 */
package com.dorvevel.transport.fragment;

import android.view.View;

import com.dorvevel.transport.data.SearchManager;

class ClearSearchListener implements View.OnClickListener {

    private final HostCityGoodsFragment fragment;

    ClearSearchListener(HostCityGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchContent.setText("");
        fragment.searchClearButton.setVisibility(View.GONE);
        SearchManager.getInstance().clear();
        fragment.initAdapter();
    }
}
