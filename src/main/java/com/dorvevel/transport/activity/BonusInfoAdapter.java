/*
 * Shows one row per map in a list of bonus records, filling four text fields from the map's
 * "addtime", "addmoney", "removemoney" and "nowmoney" values. getView reuses a recycled row when
 * one is passed in and reads its BonusInfoViewHolder from the view tag. Otherwise it inflates
 * item_bonusinfo_list with the owning FundBonusInfo as the inflater context and stores a new
 * holder in the tag. The list is kept by reference, so changes made to it elsewhere appear after
 * notifyDataSetChanged.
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

class BonusInfoAdapter extends BaseAdapter {

	final FundBonusInfo bonusInfo;
	/**
	 * The same list object the constructor received; each element must hold non-null values for
	 * all four keys, since toString is called on each.
	 */
	private ArrayList<Map<String, Object>> items;

	public BonusInfoAdapter(FundBonusInfo bonusInfo, ArrayList<Map<String,Object>> values,Context context) {
		this.bonusInfo = bonusInfo;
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
		BonusInfoViewHolder holder;
		View view = convertView;
		
		// A null convertView means no row can be recycled, so the holder is built once per
		// inflated row and later calls skip the findViewById lookups.
		if (view == null) {
			view = LayoutInflater.from(bonusInfo).inflate(R.layout.item_bonusinfo_list, null);

			holder = new BonusInfoViewHolder(this);
			holder.timeText = (TextView) view.findViewById(R.id.textView_bonusinfo_01);
			holder.addText = (TextView) view.findViewById(R.id.textView_bonusinfo_02);
			holder.removeText = (TextView) view.findViewById(R.id.textView_bonusinfo_03);
			holder.balanceText = (TextView) view.findViewById(R.id.textView_bonusinfo_04);
			view.setTag(holder);
		} else {
			holder = (BonusInfoViewHolder) view.getTag();
		}
		
		// A credit that passes StringUtils.isNumeric and does not parse to zero gets a leading
		// plus sign, so "12.5" shows as "+12.5", while "0" or "0.00" stays as is and text failing
		// the check is shown unchanged.
		String addMoney = items.get(position).get("addmoney").toString();
		if(StringUtils.isNumeric(items.get(position).get("addmoney").toString())) {
            if(!(Double.parseDouble(items.get(position).get("addmoney").toString()) == 0)) {
            	addMoney = "+" + addMoney;
            }
		}
		
		// The debit column follows the same rule with a minus sign, so "3" shows as "-3".
		String removeMoney = items.get(position).get("removemoney").toString();
		if(StringUtils.isNumeric(items.get(position).get("removemoney").toString())) {
			 if(!(Double.parseDouble(items.get(position).get("removemoney").toString()) == 0)) {
				 removeMoney = "-" + removeMoney;
	            }
		}
		
        holder.timeText.setText(items.get(position).get("addtime").toString());
        holder.addText.setText(addMoney);
        holder.removeText.setText(removeMoney);
        holder.balanceText.setText(items.get(position).get("nowmoney").toString());
		
		return view;
	}
}
