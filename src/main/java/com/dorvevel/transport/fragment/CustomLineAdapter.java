/*
 * Turns each saved route map into a row that reads its start, four dashes, then its comma-joined
 * destinations, with a delete icon. The end value is parsed as JSON array text, and any "*" shows
 * as "全境". Tapping the icon hands the row's fav_id to the fragment's delete dialog.
 */
package com.dorvevel.transport.fragment;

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

class CustomLineAdapter extends BaseAdapter {

	/**
	 * The same list object the fragment passes in, so when the fragment's list is refilled, this
	 * list changes too; the delete listener reads fav_id from it by position.
	 */
	ArrayList<Map<String, Object>> lines;

	final CustomLineFragment owner;

	public CustomLineAdapter(CustomLineFragment owner, ArrayList lines,
			Context context) {
		this.owner = owner;
		this.lines = lines;
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CustomLineViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.getActivity()).inflate(
					R.layout.item_customlines_list, null);
			viewHolder = new CustomLineViewHolder(this);
			viewHolder.contentText = (TextView) convertView
					.findViewById(R.id.textview_customline_content);
			viewHolder.deleteButton = (ImageView) convertView
					.findViewById(R.id.imageview_customline_delete);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CustomLineViewHolder) convertView.getTag();
		}
        
		// Destinations are joined by appending a comma after each one and then dropping the last
		// comma; begin "A" with end ["*","B"] becomes "A----全境,B".
		StringBuffer sbuff = new StringBuffer();
		try {
            // If end is not valid JSON array text, the exception is printed and the row shows only
            // the start and the dashes.
            JSONArray json_end = new JSONArray(lines.get(position).get("end").toString());
            for (int j = 0; j < json_end.length(); j++) {
            	
                String tempEnd = json_end.get(j).toString();
                sbuff.append(tempEnd);
                sbuff.append(",");
            }
            if (sbuff.length() > 0) {
                sbuff.deleteCharAt(sbuff.length()-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
		
		viewHolder.contentText.setText(lines.get(position).get("begin")
				.toString()
				+ "----"
				+sbuff.toString().replace("*", "全境"));

		// A new listener is set on each bind, so a recycled row's icon acts on the position it now
		// shows.
		viewHolder.deleteButton
				.setOnClickListener(new CustomLineDeleteClickListener(this,
						position));
		return convertView;
	}
}
