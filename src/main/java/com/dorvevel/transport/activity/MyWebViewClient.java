package com.dorvevel.transport.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvevel.transport.R;
import com.dorvevel.transport.util.NetworkUtils;

/**
 * 请求WEB服务
 */
class MyWebViewClient extends WebViewClient {
	private final MyWebView webView;

	MyWebViewClient(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in this same WebView and returning true keeps navigation inside the app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// No spinner is shown for the online customer service page, or when extras are null.
		if (webView.extras != null && !"在线客服".equals(webView.extras.getString("TITLE"))) {
			// A redirect starts a page again before the first one finishes: the earlier spinner, which
			// back can't close, goes first.
			NetworkUtils.dismissDialog(webView.loadingView);
			// 展示进度旋转控件
			webView.loadingView = NetworkUtils.showLoadingDialog(webView, null, webView.getString(R.string.load_progress), false, false);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Any exception from dismissing the dialog is ignored so the page-finished handling
		// completes.
		try {
			// 取消进度旋转控件
			NetworkUtils.dismissDialog(webView.loadingView);
		} catch (Exception e) {
		}
	}
}
