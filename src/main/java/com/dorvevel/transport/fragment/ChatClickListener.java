/*
 * Opens the in-app web view on a chat page, passing the URL and a title as extras; the user's
 * stored phone number from UserUtils is appended as the last query parameter, so the chat side
 * receives it.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvevel.transport.activity.MyWebView;
import com.dorvevel.transport.util.UserUtils;

class ChatClickListener implements View.OnClickListener {
	final MainFragment ownerFragment;

	ChatClickListener(final MainFragment fragment) {
		this.ownerFragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		Intent myintent = new Intent(ownerFragment.getActivity(),MyWebView.class);
		Bundle bd = new Bundle();
		bd.putString("URL","http://chat.looyuoms.com/chat/chat/p.do?c=COMPANY_ID&f=FORM_ID&g=GROUP_ID&refer="+UserUtils.getPhoneNumber(ownerFragment.getActivity()));
		bd.putString("TITLE", "在线客服"); 
		myintent.putExtras(bd); 
		ownerFragment.startActivity(myintent);
	}
}
