/*
 * Opens the bundled agreement page for the login screen. A click starts MyWebView with the asset
 * URL under "URL" and the title 许可协议 under "TITLE".
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvevel.transport.activity.MyWebView;

class AgreementClickListener implements View.OnClickListener {
	final LoginFragment fragment;

	AgreementClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The intent is built from the fragment's activity but is launched through the fragment
		// itself.
		Intent intent = new Intent(fragment.getActivity(), MyWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("URL", "file:///android_asset/agereement.html");
		bundle.putString("TITLE", "许可协议");
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}
}
