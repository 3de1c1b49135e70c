/*
 * Thin wrapper that starts BaseActivity's photo chooser with its tag and registers the callback
 * that later receives the chosen path.
 */
package com.dorvevel.transport.activity;

import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.listener.StringPairCallback;

/**
 * 拍照或从相册选图。走 BaseActivity 的选图流程（showPhotoChooser → onActivityResult →
 * onPhotoReady），AuthenticationInformationActivity 再把 (路径, tag) 交给 currentPage.onResult。
 */
class CustomCameraDialog {
	private final BaseActivity activity;
	private final String tag;

	CustomCameraDialog(BaseActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	/**
	 * Works only when the activity is an AuthenticationInformationActivity; the callback replaces
	 * its currentPage.
	 */
	void setStringPairCallback(StringPairCallback callback) {
		((AuthenticationInformationActivity) activity).currentPage = callback;
	}

	void show() {
		activity.showPhotoChooser(tag);
	}
}
