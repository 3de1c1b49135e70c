/*
 * Turns a tap on a search result row into a Goods object and opens the goods detail screen. The
 * row's data is a string-keyed map in SearchDeliverFragment.goodsList. Selected fields are copied
 * into Goods, which is passed as the "goods" Intent extra. Bills whose billstatus does not allow
 * taking the order are refused.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvevel.transport.activity.GoodsDetailActivity;
import com.dorvevel.transport.bean.Goods;

import java.util.HashMap;

class SearchGoodsClickListener implements AdapterView.OnItemClickListener {
	
	final SearchDeliverFragment fragment;
	
	SearchGoodsClickListener(SearchDeliverFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows map to goodsList one place lower: position 1 reads goodsList[0].
		fragment.goodsAdapter.setLoadImages(false);
		HashMap<String, Object> goodsInfo = fragment.goodsList
				.get(position - 1);

		// Every key read below must be present in the map, or toString() throws
		// NullPointerException.
		Goods goods = new Goods();
		goods.setBillno(goodsInfo.get("billno").toString());
		goods.setBegincounty(goodsInfo.get("begincounty").toString());
		goods.setEndcounty(goodsInfo.get("endcounty").toString());
		goods.setBegincity(goodsInfo.get("begincity").toString());
		goods.setEndcity(goodsInfo.get("endcity").toString());
		goods.setStr_car(goodsInfo.get("str_car").toString());
		goods.setRemark(goodsInfo.get("remark").toString());
		goods.setHavepic(goodsInfo.get("havepic").toString());
		goods.setTranstype(goodsInfo.get("transtype").toString());
		goods.setUserid(goodsInfo.get("userid").toString());
		// faceurl goes through String.valueOf, so a missing value becomes the text "null" instead
		// of throwing like the keys above.
		goods.setPicname0(String.valueOf(goodsInfo.get("faceurl")));
		// Only entries with billstatus "已发布" or "指定货源" open the detail screen. Any other status
		// shows a toast and starts nothing.
		if ("已发布".equals(goodsInfo.get("billstatus").toString())
				|| "指定货源".equals(goodsInfo.get("billstatus").toString())) {
			Intent intent = new Intent(fragment.getActivity(),
					GoodsDetailActivity.class);
			// putExtra needs Goods to be Serializable or Parcelable, so the object travels inside
			// the Intent.
			intent.putExtra("goods", goods);
			fragment.startActivity(intent);
		} else {
			fragment.showToast("该运单不可接单！");
		}
	}
}
