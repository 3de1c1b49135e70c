/*
 * Opens the detail screen for a tapped goods row when its status allows taking the order;
 * otherwise it shows a toast.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvevel.transport.activity.GoodsDetailActivity;
import com.dorvevel.transport.bean.Goods;

import java.util.HashMap;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsListFragment fragment;

	GoodsItemClickListener(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Turning image loading off makes the fragment's next onResume skip its reload, so coming
		// back from the detail screen keeps the list as it was.
		fragment.adapter.setLoadImages(false);
		// Position 0 is not a data row, so the row index is position minus one.
		HashMap<String, Object> map = fragment.goods.get(position - 1);
		Goods goods = new Goods();

		goods.setBillno(map.get("billno").toString());
		goods.setBegincounty(map.get("begincounty").toString());
		goods.setEndcounty(map.get("endcounty").toString());
		goods.setBegincity(map.get("begincity").toString());
		goods.setEndcity(map.get("endcity").toString());
		goods.setStr_car(map.get("str_car").toString());
		goods.setRemark(map.get("remark").toString());
		goods.setHavepic(map.get("havepic").toString());
		goods.setTranstype(map.get("transtype").toString());
		goods.setUserid(map.get("userid").toString());
		// String.valueOf turns a missing faceurl into the text "null", while the toString calls
		// above throw on a missing key.
		goods.setPicname0(String.valueOf(map.get("faceurl")));

		// Only the statuses 已发布 and 指定货源 open the detail screen.
		if (!"已发布".equals(map.get("billstatus").toString())
				&& !"指定货源".equals(map.get("billstatus").toString())) {
			fragment.showToast("该运单不可接单！");
		} else {
			Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
			intent.putExtra("goods", goods);
			fragment.startActivity(intent);
		}
	}
}
