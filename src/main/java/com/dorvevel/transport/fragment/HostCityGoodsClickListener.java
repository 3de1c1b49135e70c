/*
 * Opens the goods detail screen for a tapped row of HostCityGoodsFragment: it copies fields from
 * the row's map into a Goods, refuses rows whose billstatus is neither 已发布 nor 指定货源 with a toast,
 * and otherwise starts GoodsDetailActivity with the Goods as the "goods" extra.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvevel.transport.activity.GoodsDetailActivity;
import com.dorvevel.transport.bean.Goods;

import java.util.HashMap;

class HostCityGoodsClickListener implements AdapterView.OnItemClickListener {

    private final HostCityGoodsFragment fragment;

    HostCityGoodsClickListener(HostCityGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Clearing the flag first makes the fragment's next onResume skip its reload, even when
        // the toast path returns.
        fragment.adapter.setLoadImages(false);
        // Row positions are one ahead of goodsList indexes, so position 1 reads goodsList[0].
        HashMap<String, Object> goodsMap = fragment.goodsList
                .get(position - 1);
        Goods goods = new Goods();
        // Each of these keys must be present, since toString on a missing value throws.
        goods.setBillno(goodsMap.get("billno").toString());
        goods.setBegincounty(goodsMap.get("begincounty").toString());
        goods.setEndcounty(goodsMap.get("endcounty").toString());
        goods.setBegincity(goodsMap.get("begincity").toString());
        goods.setEndcity(goodsMap.get("endcity").toString());
        goods.setStr_car(goodsMap.get("str_car").toString());
        goods.setRemark(goodsMap.get("remark").toString());
        goods.setHavepic(goodsMap.get("havepic").toString());
        goods.setTranstype(goodsMap.get("transtype").toString());
        goods.setUserid(goodsMap.get("userid").toString());
        // Only faceurl goes through String.valueOf, so a missing one becomes the text "null".
        goods.setPicname0(String.valueOf(goodsMap.get("faceurl")));
        if (!"已发布"
                .equals(goodsMap.get("billstatus").toString())
                && !"指定货源"
                .equals(goodsMap.get("billstatus").toString())) {
            fragment.showToast("该运单不可接单！");
            return;
        }
        Intent intent = new Intent(fragment.getActivity(),
                GoodsDetailActivity.class);
        intent.putExtra("goods", goods);
        fragment.startActivity(intent);
    }
}
