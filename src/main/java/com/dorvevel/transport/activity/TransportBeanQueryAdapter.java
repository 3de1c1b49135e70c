/*
 * Backs a ListView of bean records, one row per map in items. getView inflates item_bonusinfo_list
 * once per recycled row, caches its four TextViews in a TransportBeanQueryViewHolder, and fills
 * them from the add_time, add_bean, remove_bean and now_bean keys, adding signs to non-zero
 * changes.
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

class TransportBeanQueryAdapter extends BaseAdapter {

	private final QueryTransportBean activity;
	/**
	 * The list is stored as passed, not copied, so changes show after notifyDataSetChanged.
	 */
	private ArrayList<Map<String, Object>> items;
	
	public TransportBeanQueryAdapter(QueryTransportBean activity, ArrayList items, Context context) {
		super();
		this.activity = activity;
		this.items = items;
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
		// Ids equal positions, so they do not stay with a record when the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransportBeanQueryViewHolder holder = null;
		// Views are looked up once per inflated row and cached in a holder set as the tag.
		if (convertView == null) {
			// Inflated without a parent, so row-root attributes that need a parent's layout params
			// are not applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_bonusinfo_list, null);
			holder = new TransportBeanQueryViewHolder(this);
			holder.timeText = (TextView) convertView.findViewById(R.id.textView_bonusinfo_01);
			holder.addBeanText = (TextView) convertView.findViewById(R.id.textView_bonusinfo_02);
			holder.removeBeanText = (TextView) convertView.findViewById(R.id.textView_bonusinfo_03);
			holder.nowBeanText = (TextView) convertView.findViewById(R.id.textView_bonusinfo_04);
			convertView.setTag(holder);
		} else {
			holder = (TransportBeanQueryViewHolder) convertView.getTag();
		}
		
		// String.valueOf shows a missing add_time as "null" instead of throwing.
		holder.timeText.setText(String.valueOf(items.get(position).get("add_time")));
		// Non-zero gains get a plus sign, so 5 shows as "+5", while "0" is shown unchanged.
		String addBean = !"0".equals(String.valueOf(items.get(position).get("add_bean"))) ? "+" + items.get(position).get("add_bean") : "0";
		// Only the exact string "0" stays unsigned; "0.0" or a missing key, which reads as "null",
		// still gets a "+" prefix.
		holder.addBeanText.setText(addBean);
		// Removals get a minus sign, so 3 shows as "-3", while "0" stays "0".
		String removeBean = !"0".equals(String.valueOf(items.get(position).get("remove_bean"))) ? "-" + items.get(position).get("remove_bean") : "0";
		holder.removeBeanText.setText(removeBean);
		// The current balance is shown as received, without a sign.
		holder.nowBeanText.setText(String.valueOf(items.get(position).get("now_bean")));
		return convertView;
	}
}
