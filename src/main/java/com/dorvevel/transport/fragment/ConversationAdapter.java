/*
 * Adapts a list of message maps into list rows that show a bracketed message type before the
 * message text, plus the time. A row is inflated only when there is none to recycle, and its text
 * views are kept in a holder stored in the view's tag.
 */
package com.dorvevel.transport.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevel.transport.R;

import java.util.ArrayList;
import java.util.Map;

class ConversationAdapter extends BaseAdapter {

	  /**
	   * Held by reference; the adapter itself never adds to or removes from it.
	   */
	  private ArrayList<Map<String, Object>> items;
	  final ConversationListFragment owner;
	  private Context context;


	  public ConversationAdapter(ConversationListFragment owner, ArrayList items, Context context) {
	    this.owner = owner;
		this.items = items;
	    this.context = context;

	  }

	  @Override
	  public int getCount() {
	    return items.size();
	  }

	  @Override
	  public Object getItem(int position) {
	    return items.get(position);
	  }

	  @Override
	  public long getItemId(int position) {
	    // The position doubles as the id, so an id only identifies a message while the list order
	    // stays the same.
	    return position;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		   
		ConversationViewHolder viewHolder;
			
	    // A null convertView means there is no row to recycle, so one is inflated and its views
	    // are looked up once; recycled rows get the holder back from their tag.
	    if (convertView==null) {

	      convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.item_conversation_list, null);

	      viewHolder = new ConversationViewHolder(this);

	      viewHolder.messageText = (TextView) convertView.findViewById(R.id.textView_conversation_msg);
	      viewHolder.timeText = (TextView) convertView.findViewById(R.id.textView_conversation_time);

	      convertView.setTag(viewHolder);
	    } else {
	      viewHolder = (ConversationViewHolder) convertView.getTag();
	    }
	    // Each map needs msgtype, msg and fromtime keys; msgtype "notice" with msg "hi" shows as
	    // 【notice】hi.
	    viewHolder.messageText.setText("【"+items.get(position).get("msgtype").toString()+"】"+items.get(position).get("msg").toString());
	    viewHolder.timeText.setText(items.get(position).get("fromtime").toString());

	    return convertView;
	  }

	}
