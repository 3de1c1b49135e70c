/*
 * Subclasses call showConversation from onCreate with their own layout, which must contain
 * conversation_msg, conversation_time and conversation_back.
 */
package com.dorvevel.transport.activity;

import android.view.View;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;

import java.util.Map;

/**
 * 消息详情界面的共同部分：显示传入的消息（conversation），返回键关闭
 */
abstract class ConversationActivity extends BaseActivity {
	void showConversation(int layout) {
		setContentView(layout);
		// The "conversation" extra must be present; a missing msg or fromtime key shows as the
		// text "null" through String.valueOf.
		Map<String, Object> conversation = (Map<String, Object>) getIntent().getSerializableExtra("conversation");
		((TextView) findViewById(R.id.conversation_msg)).setText(String.valueOf(conversation.get("msg")));
		((TextView) findViewById(R.id.conversation_time)).setText(String.valueOf(conversation.get("fromtime")));
		findViewById(R.id.conversation_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
