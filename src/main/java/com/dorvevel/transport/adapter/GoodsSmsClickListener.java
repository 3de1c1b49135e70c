/*
 * Opens the device's SMS composer, prefilled with a message recommending one goods posting built
 * from its route and car text.
 */
package com.dorvevel.transport.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvevel.transport.util.StringUtils;

import java.util.Map;

class GoodsSmsClickListener implements View.OnClickListener {
    final GoodsListAdapter adapter;
    private final Map goods;

    GoodsSmsClickListener(GoodsListAdapter adapter, Map goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        // Turns off the adapter's image-loading flag before the activity switch.
        adapter.setLoadImages(false);

        String startCounty = "";
        String endCounty = "";
        // Counties are added with a leading dash only when non-empty, the same way the list row
        // builds its route.
        if (!StringUtils.isEmpty(goods.get("begincounty").toString())) {
            startCounty = "-" + goods.get("begincounty").toString();
        }

        if (!StringUtils.isEmpty(goods.get("endcounty").toString())) {
            endCounty = "-" + goods.get("endcounty").toString();
        }

        // The smsto URI carries no number, so with the SENDTO action the user picks the recipient
        // in the SMS app. The sms_body extra supplies the text.
        Uri uri = Uri.parse("smsto:");
        Intent sendIntent = new Intent("android.intent.action.SENDTO", uri);
        sendIntent.putExtra("sms_body",
                "我正在使用快运通软件向您推荐货源信息：" + goods.get("begincity").toString() + startCounty + " 到 "
                        + goods.get("endcity").toString() + endCounty + " "
                        + (goods.get("str_car") == null ? "" : goods.get("str_car").toString())
                        + ",赶快下载客户端去赚钱 www.cargo-app.example");
        adapter.context.startActivity(sendIntent);
    }
}
