/*
 * Reuses ConversationActivity to show the message and time, then labels the chat partner from the
 * serializable "person" extra as name, a space and mobile; the extra must be present.
 */
package com.dorvevel.transport.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.Person;

/**
 * 聊天：显示消息列表传入的消息和对方
 */
public class ChatActivity extends ConversationActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showConversation(R.layout.activity_chat);
		Person person = (Person) getIntent().getSerializableExtra("person");
		((TextView) findViewById(R.id.chat_person)).setText(person.getName() + " " + person.getMobile());
	}
}
