/*
 * Handles a tap on a row of MySpecialLineFragment's goods list. The row's map is read from
 * goodsData and its fields are copied into a Goods object. The detail screen then opens with that
 * object as the "goods" extra, or a toast is shown when the bill status does not allow taking the
 * order. The map keys and statuses match those used by SearchGoodsClickListener.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvevel.transport.activity.GoodsDetailActivity;
import com.dorvevel.transport.bean.Goods;

import java.util.HashMap;

class SpecialLineGoodsClickListener implements AdapterView.OnItemClickListener {

	final MySpecialLineFragment fragment;
	
	SpecialLineGoodsClickListener(MySpecialLineFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Turned off before leaving so MySpecialLineFragment.onResume skips its reload when the
		// user comes back.
		fragment.adapter.setLoadImages(false);
		// The goodsData index is position - 1, so the first list row is not a data row.
		HashMap<String, Object> item = fragment.goodsData.get(position - 1);
		// A new Goods is built on every tap, even when the status check below rejects it.
		Goods goods = new Goods();
		// Every key read with toString() must be present and non-null; faceurl uses
		// String.valueOf, so a missing one becomes "null".
		goods.setBillno(item.get("billno").toString());
		goods.setBegincounty(item.get("begincounty").toString());
		goods.setEndcounty(item.get("endcounty").toString());
		goods.setBegincity(item.get("begincity").toString());
		goods.setEndcity(item.get("endcity").toString());
		goods.setStr_car(item.get("str_car").toString());
		goods.setRemark(item.get("remark").toString());
		goods.setHavepic(item.get("havepic").toString());
		goods.setTranstype(item.get("transtype").toString());
		goods.setUserid(item.get("userid").toString());
		goods.setPicname0(String.valueOf(item.get("faceurl")));

		// Only bills in state "已发布" or "指定货源" open the detail page.
		if (!"已发布".equals(item.get("billstatus").toString())
				&& !"指定货源".equals(item.get("billstatus").toString())) {
			// Nothing starts here, and the Goods built above is dropped.
			fragment.showToast("该运单不可接单！");
		} else {
			Intent intent = new Intent(fragment.getActivity(),
					GoodsDetailActivity.class);
			intent.putExtra("goods", goods);
			fragment.startActivity(intent);
		}
	}
}
