/*
 * Caches a conversation row's message and time text views so that a recycled row skips the view
 * lookups.
 */
package com.dorvevel.transport.fragment;

import android.widget.TextView;

class ConversationViewHolder {

	public TextView messageText;
	public TextView timeText;
	final ConversationAdapter owner;

	  ConversationViewHolder(ConversationAdapter owner) {
	    this.owner = owner;
	  }

	}
