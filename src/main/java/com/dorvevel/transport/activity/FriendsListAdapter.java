/*
 * Shows each referral record of FundRecommendFriendsList as a row with name, phone, review state
 * and time. Rows are inflated from item_friendslist_list once and then recycled. A
 * FriendsListViewHolder is kept in each view tag, so reuse skips findViewById. The row list is
 * kept by reference, so changes made to it elsewhere appear after notifyDataSetChanged.
 */
package com.dorvevel.transport.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.util.StringUtils;

import java.util.ArrayList;
import java.util.Map;

class FriendsListAdapter extends BaseAdapter {
	final FundRecommendFriendsList friendsList;
	private ArrayList<Map<String, Object>> items;

	public FriendsListAdapter(FundRecommendFriendsList friendsList, ArrayList<Map<String,Object>> values,Context context) {
		this.friendsList = friendsList;
	    items = values;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsListViewHolder holder;
		View view = convertView;		
		if (view == null) {
			view = LayoutInflater.from(friendsList).inflate(R.layout.item_friendslist_list, null);

			holder = new FriendsListViewHolder(this);
			holder.nameText = (TextView) view.findViewById(R.id.textView_friendslist_name);
			holder.phoneText = (TextView) view.findViewById(R.id.textView_friendslist_phone);
			holder.stateText = (TextView) view.findViewById(R.id.textView_friendslist_state);
			holder.timeText = (TextView) view.findViewById(R.id.textView_friendslist_time);
			view.setTag(holder);
		} else {
			holder = (FriendsListViewHolder) view.getTag();
		}		
		
		// This label stays for any checkresult other than "1" or "2".
		String state = "未审核";
		// The "name" value must be non-null since toString is called on it; an empty name shows as
		// nothing after the 姓名： prefix.
		final String name = StringUtils.isEmpty(items.get(position).get("name").toString()) ? "" : items.get(position).get("name").toString();
        holder.nameText.setText("姓名："+name);
        holder.phoneText.setText("手机："+items.get(position).get("mobileno").toString());
        // checkresult "1" shows 审核通过 in green and "2" shows 审核不通过 in red, while anything else
        // keeps 未审核 in black. The color is set on every branch because a recycled row may still
        // carry the color of an earlier item.
        if("1".equals(items.get(position).get("checkresult").toString())){
        	state = "审核通过";
        	holder.stateText.setTextColor(friendsList.getResources().getColor(R.color.text_green));
        } else if("2".equals(items.get(position).get("checkresult").toString())){
        	state = "审核不通过";
        	holder.stateText.setTextColor(friendsList.getResources().getColor(R.color.red));
        } else {
        	holder.stateText.setTextColor(friendsList.getResources().getColor(R.color.text_black));
        }
        holder.stateText.setText("状态："+state);
        // The tgtime value is shown as given, with no prefix.
        holder.timeText.setText(items.get(position).get("tgtime").toString());
		return view;
	}
}
