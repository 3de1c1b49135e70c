/*
 * Shows the passed conversation in the comment layout; loading and the back button both come from
 * showConversation.
 */
package com.dorvevel.transport.activity;

import android.os.Bundle;

import com.dorvevel.transport.R;

/**
 * 评价消息：显示消息列表传入的消息
 */
public class CommentListActivity extends ConversationActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showConversation(R.layout.activity_comment_list);
	}
}
