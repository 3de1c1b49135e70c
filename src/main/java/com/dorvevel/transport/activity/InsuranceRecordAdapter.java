/*
 * Shows bean records in a list. Each item is a map whose "type", "add_bean", "remove_bean" and
 * "add_time" values fill one row. Rows are recycled: a ViewHolder kept in the view's tag spares
 * repeated view lookups, so every item needs all four keys.
 */
package com.dorvevel.transport.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevel.transport.R;

import java.util.ArrayList;
import java.util.Map;

class InsuranceRecordAdapter extends BaseAdapter {
	
	/**
	 * Holds the list passed to the constructor by reference. Changes the caller makes to that list
	 * appear once notifyDataSetChanged is called.
	 */
	private ArrayList<Map<String, Object>> items;
	final InsuranceRecordActivity activity;

	public InsuranceRecordAdapter(
			InsuranceRecordActivity insuranceRecordActivity,
			ArrayList list, Context context) {
		activity = insuranceRecordActivity;
		this.items = list;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when records are cleared or
		// reloaded.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when none is recycled; a recycled row reuses the holder
		// stored in its tag.
		if(view == null){
			view = LayoutInflater.from(activity).inflate(R.layout.item_transportbean_list, null);
			holder = new ViewHolder(this);
			holder.messageView = (TextView) view.findViewById(R.id.textView_transportbean_msg);
			holder.countView = (TextView)view.findViewById(R.id.textView_transportbean_count);
			holder.timeView = (TextView)view.findViewById(R.id.textView_transportbean_time);
			view.setTag(holder);
		}else {
			holder = (ViewHolder)view.getTag();
		}
		holder.messageView.setText(items.get(position).get("type").toString());
		
		// A non-"0" add_bean gives "+N", for example "20" → "+20". Otherwise a non-"0" remove_bean
		// gives "-N", for example "5" → "-5", and both "0" leave the text empty. The test compares
		// strings, so "0.0" counts as non-zero.
		String total="";
		
		if(!"0".equals(items.get(position).get("add_bean").toString())){
			total="+"+items.get(position).get("add_bean").toString();
		}else if(!"0".equals(items.get(position).get("remove_bean").toString())){
			total="-"+items.get(position).get("remove_bean").toString();
		}
		
		holder.countView.setText(total);
		holder.timeView.setText(items.get(position).get("add_time").toString());
		return view;
	}

}
