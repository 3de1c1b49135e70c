/*
 * Shows the passed conversation in the receiving layout; loading and the back button both come
 * from showConversation.
 */
package com.dorvevel.transport.activity;

import android.os.Bundle;

import com.dorvevel.transport.R;

/**
 * 线路消息：显示消息列表传入的消息
 */
public class ReceivingListActivity extends ConversationActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showConversation(R.layout.activity_receiving_list);
	}
}
