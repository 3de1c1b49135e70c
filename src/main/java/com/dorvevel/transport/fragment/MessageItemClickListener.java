/*
 * Routes a tap on a conversation row by its "msgtype" value: "消息" rows with a sender and a bill
 * number open SendMessageActivity, "通知" rows switch the parent MainFragment to tab 1, and any
 * other row does nothing.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvevel.transport.activity.SendMessageActivity;
import com.dorvevel.transport.util.StringUtils;

import java.util.HashMap;

/**
 * 
 * 功能：会话列表项点击监听器
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final ConversationListFragment fragment;

	MessageItemClickListener(ConversationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Each list item is a HashMap, and toString is called on its msgtype, fromuser and billno
		// values, so all three keys must be present.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) ((ListView) parent)
				.getItemAtPosition(position);

		// A "消息" row with fromuser "0" or an empty billno matches neither branch and does nothing.
		if ("消息".equals(map.get("msgtype").toString())
				&& !"0".equals(map.get("fromuser").toString())
				&& !StringUtils.isEmpty(map.get("billno").toString())) {
			// 进入聊天界面
			Intent intent = new Intent(fragment.getActivity(),
					SendMessageActivity.class);
			// The chat screen receives the sender as "touser" plus the bill number.
			Bundle bundle = new Bundle();
			bundle.putString("touser", map.get("fromuser").toString());
			bundle.putString("billno", map.get("billno").toString());
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		} else if ("通知".equals(map.get("msgtype").toString())) {
			// 进入消息通知界面
			((MainFragment) fragment.getParentFragment()).selectTab(1);
		}
	}
}
