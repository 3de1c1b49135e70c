/*
 * Binds a list of complaint maps to list rows, each showing the bill number, processing state and
 * complaint time. Rows are recycled through the view holder stored as the row's tag, so inflation
 * and view lookups happen only when no recycled view is passed in.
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

/**
 * 适配器，Android方面
 * 
 */
class MyComplaintsAdapter extends BaseAdapter {
	private final MyComplaintsActivity activity;
	/**
	 * Each element is a map keyed by field name; billno, state and addtime are read from it for
	 * every row.
	 */
	private ArrayList<Map<String, Object>> items;
	private Context context;

	public MyComplaintsAdapter(MyComplaintsActivity activity, ArrayList items, Context context) {
		this.activity = activity;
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
		// The position doubles as the id, so an id names a place in the list, not a particular
		// complaint.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyComplaintsViewHolder holder = null;
		// A null convertView means no row can be reused, so one is inflated and its three text
		// views are looked up once and cached.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_complaints_listview_item, null);
			holder = new MyComplaintsViewHolder(this);
			holder.numberText = (TextView) convertView.findViewById(R.id.my_com_no_tv);
			holder.dealStateText = (TextView) convertView.findViewById(R.id.my_com_deal_state_tv);
			holder.timeText = (TextView) convertView.findViewById(R.id.my_com_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (MyComplaintsViewHolder) convertView.getTag();
		}
		// billno and addtime must be present, because toString on a missing value throws; state
		// goes through String.valueOf and shows "null" instead.
		holder.numberText.setText("单号：" + items.get(position).get("billno").toString());
		holder.dealStateText.setText(StringUtils.formatLabel("处理状态：", String.valueOf(items.get(position).get("state"))));
		holder.timeText.setText("投诉时间：" + items.get(position).get("addtime").toString());
		return convertView;
	}
}
