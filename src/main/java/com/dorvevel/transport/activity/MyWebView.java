/*
 * Shows a web page inside the app. The URL and TITLE intent extras set the page and header,
 * MyWebViewClient is set as the page client, and the back key walks the page history before
 * closing the screen.
 */
package com.dorvevel.transport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.view.LoadingDialog;

public class MyWebView extends Activity {

	WebView webView;
	private ImageButton backButton;
	private TextView titleView;
	/**
	 * Null when the activity starts without extras; then nothing is loaded and the title stays as
	 * laid out.
	 */
	Bundle extras;
	LoadingDialog loadingView;

	private final String logTag = "MyWebViewActivity";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywebview);

		extras = getIntent().getExtras();
		backButton = (ImageButton) findViewById(R.id.imagebutton_login_back);
		webView = (WebView) findViewById(R.id.webView_all);
		titleView = (TextView) findViewById(R.id.textview_webview_title);

		// JavaScript and zoom controls are enabled for every page this view loads. Multiple windows
		// are not: with no chrome client to make them, a link to a new window opens in this view.
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setSupportMultipleWindows(false);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		if (extras != null) {
			webView.loadUrl(extras.getString("URL"));
			titleView.setText(extras.getString("TITLE"));
		}

		backButton.setOnClickListener(new MyWebViewBackListener(this));
		webView.setWebViewClient(new MyWebViewClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Any key press dismisses loadingView first, whatever key it is.
		NetworkUtils.dismissDialog(loadingView);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NetworkUtils.dismissDialog(loadingView);
			// A page opened with that exact TITLE closes on back without walking its history.
			// Other pages go back one page while the WebView has history and close only when none
			// is left.
			if (extras != null && "在线客服".equals(extras.getString("TITLE"))) {
				finish();
			} else if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			// Returning true consumes the back key so the default handler does not also act on it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyWebViewActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyWebViewActivity");
		MobclickAgent.onResume(this);
	}
}
