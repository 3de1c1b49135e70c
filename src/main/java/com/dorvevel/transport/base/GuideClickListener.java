/*
 * On a tap, removes the full-screen guide image from its container and calls
 * NetworkUtils.markGuideShown with the fragment's activity and class name, the same key
 * BaseFragment.showGuideOverlay checks before adding the image.
 */
package com.dorvevel.transport.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvevel.transport.util.NetworkUtils;

class GuideClickListener implements View.OnClickListener {
    private final RelativeLayout container;
    private final ImageView overlayView;
    final BaseFragment fragment;

    GuideClickListener(BaseFragment fragment, RelativeLayout container, ImageView overlayView) {
        this.fragment = fragment;
        this.container = container;
        this.overlayView = overlayView;
    }

    @Override
    public void onClick(View v) {
        container.removeView(overlayView);
        NetworkUtils.markGuideShown(fragment.getActivity(), fragment.getClass().getName());
    }
}
