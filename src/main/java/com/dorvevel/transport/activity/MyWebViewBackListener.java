/*
 * Title-bar back handling for the web view screen: the loading dialog is closed first, then the
 * screen either closes or steps back in page history.
 */
package com.dorvevel.transport.activity;

import android.view.View;

import com.dorvevel.transport.util.NetworkUtils;

/**
 * 标题栏返回监听
 * 
 */
class MyWebViewBackListener implements View.OnClickListener {
	private final MyWebView webView;

	MyWebViewBackListener(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		NetworkUtils.dismissDialog(webView.loadingView);
		// The page titled "在线客服" is closed outright instead of navigating back.
		if (webView.extras != null && "在线客服".equals(webView.extras.getString("TITLE"))) {
			webView.finish();
		} else {
			// With no history left, back closes the screen.
			if (webView.webView.canGoBack()) {
				webView.webView.goBack();
			} else {
				webView.finish();
			}
		}
	}
}
