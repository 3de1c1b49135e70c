/*
 * List adapter that shows the activity's carList, reading it on every call so changes made by
 * DistributeCarListHandler appear after notifyDataSetChanged. Rows are inflated from car_list_item
 * once and then recycled, with a CarViewHolder kept in the view's tag to avoid repeated view
 * lookups.
 */
package com.dorvevel.transport.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.CarInfo;

class CarListAdapter extends BaseAdapter
{
	final DistributeCarActivity activity;
	CarListAdapter(DistributeCarActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public int getCount()
	{
		return activity.carList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.carList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, since rows have no stable key of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CarViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.car_list_item, null);
			holder = new CarViewHolder(activity, convertView);
			convertView.setTag(holder);
		}
		else
		{
			// A recycled row already carries the holder stored in its tag when it was first
			// inflated.
			holder = (CarViewHolder) convertView.getTag();
		}
		CarInfo info = activity.carList.get(position);
		// Each value is prefixed with a fixed label for plate number, owner name and phone.
		holder.carNoView.setText("车牌号：" + info.platenumber);
		holder.ownerView.setText("车主姓名：" + info.drivername);
		holder.ownerTelView.setText("联系电话：" + info.carmobile);
		return convertView;
	}
}
