/*
 * Supplies the option grid for the main fragment's filter dialog: the given array plus a trailing
 * 不限 entry, each shown as a centred TextView with its own OptionToggleClickListener.
 */
package com.dorvevel.transport.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevel.transport.R;

/**
 * 
 * 车型与车长选项网格对象
 * 
 */
class OptionGridAdapter extends BaseAdapter {
	private String[] options;
	boolean selected;

	// OptionToggleClickListener控制变量
	int mode;
	final MainFragment fragment;

	public OptionGridAdapter(MainFragment fragment, String[] array, int mode) {
		this.fragment = fragment;
		// One extra slot holds 不限, so 5 options give 6 cells.
		options = new String[array.length + 1];
		for (int i = 0; i < array.length; i++) {
			options[i] = array[i];
		}
		options[array.length] = "不限";

		this.mode = mode;// 0-车型;1-车长;
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		return options[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		selected = false;
		String option = "";
		option = getItem(position).toString();
		// convertView is ignored: each call builds a new TextView with the normal background and a
		// fresh listener whose selected flag starts false.
		TextView tv = new TextView(fragment.getActivity());
		tv.setText(option);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundResource(R.drawable.order_sku_normal);
		tv.setOnClickListener(new OptionToggleClickListener(this, option, tv));
		return tv;
	}
}
