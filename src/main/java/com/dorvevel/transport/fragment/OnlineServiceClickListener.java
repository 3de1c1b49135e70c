/*
 * Opens the in-app web view on a fixed online-service page, passing its URL and a title through
 * the URL and TITLE extras; unlike the chat listener, no user data goes into the address.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvevel.transport.activity.MyWebView;

class OnlineServiceClickListener implements View.OnClickListener {
	final MainFragment ownerFragment;

	OnlineServiceClickListener(final MainFragment fragment) {
		this.ownerFragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		Intent i = new Intent(ownerFragment.getActivity(), MyWebView.class);
		Bundle bd = new Bundle();
		bd.putString("URL",
				"http://qiao.baidu.com/v3/?module=default&controller=im&action=index&ucid=UC_ID&type=n&siteid=SITE_ID");
		bd.putString("TITLE", "在线客服");
		i.putExtras(bd);
		ownerFragment.startActivity(i);
		
	}
}
