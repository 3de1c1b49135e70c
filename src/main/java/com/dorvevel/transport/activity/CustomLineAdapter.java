/*
 * Backs the custom line list with a list of maps, one per line. getView reuses rows through a
 * CustomLineViewHolder stored in the view tag. It renders each line as its begin city followed by
 * the JSON array of end cities, and attaches a fresh delete listener bound to the row position.
 */
package com.dorvevel.transport.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevel.transport.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class CustomLineAdapter extends BaseAdapter
{
	final CustomLineActivity customLineActivity;
	/**
	 * Each map must hold begin, end and fav_id keys, which getView and
	 * CustomLineDeleteClickListener read with toString.
	 */
	ArrayList<Map<String, Object>> items;
	public CustomLineAdapter(CustomLineActivity activity, ArrayList items, Context context)
	{
		this.customLineActivity = activity;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * 适配自定义线路Item控件
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CustomLineViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(customLineActivity).inflate(R.layout.customlines_item, null);
			holder = new CustomLineViewHolder(this);
			holder.content = (TextView)convertView.findViewById(R.id.customline_content);
			holder.deleteButton = (ImageView)convertView.findViewById(R.id.iv_customline_delete);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CustomLineViewHolder)convertView.getTag();
		}
		// Example: begin "A" with end ["B","C"] builds "B,C," and then drops the trailing comma,
		// giving "A----B,C"; an empty array gives "A----".
		StringBuffer endCities = new StringBuffer();
		try
		{
			JSONArray end = new JSONArray(items.get(position).get("end").toString());
			for (int i = 0; i < end.length(); i++)
			{
				endCities.append(end.get(i).toString());
				endCities.append(",");
			}
			// 去掉末尾的逗号
			if (endCities.length() > 0)
			{
				endCities.deleteCharAt(endCities.length() - 1);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		holder.content.setText(items.get(position).get("begin").toString() + "----" + endCities.toString());

		// A new listener is set on every bind, so a recycled row always acts on the item it
		// currently shows.
		holder.deleteButton.setOnClickListener(new CustomLineDeleteClickListener(this, position));

		return convertView;
	}
}
