/*
 * Holds the three TextViews of one car list row, looked up once by id so CarListAdapter can fill a
 * recycled row without searching the view tree again.
 */
package com.dorvevel.transport.activity;

import android.view.View;
import android.widget.TextView;

import com.dorvevel.transport.R;

class CarViewHolder
{
	TextView ownerView;
	TextView carNoView;
	TextView ownerTelView;
	final DistributeCarActivity activity;
	
	public CarViewHolder(DistributeCarActivity activity, View v)
	{
		this.activity = activity;
		if (ownerView == null)
		{
			ownerView = (TextView) v.findViewById(R.id.tv_owner);
		}
		if (carNoView == null)
		{
			carNoView = (TextView) v.findViewById(R.id.tv_car_no);
		}
		if (ownerTelView == null)
		{
			ownerTelView = (TextView) v.findViewById(R.id.tv_owner_tel);
		}
	}
}
