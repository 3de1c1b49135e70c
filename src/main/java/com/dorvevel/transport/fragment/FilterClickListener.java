/*
 * Click handler that opens the host fragment's custom line editor, always with the same fixed pair
 * of arguments.
 */
package com.dorvevel.transport.fragment;

import android.view.View;

class FilterClickListener implements View.OnClickListener {

    private final HostCityGoodsFragment fragment;

    FilterClickListener(HostCityGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCustomLineEditor(3, "multi");
    }

}
