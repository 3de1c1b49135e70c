/*
 * Renders a list of goods postings, each a map of string-keyed fields, into recycled goods_item
 * rows. getView reads the map at the position and formats the route, bill status, audit badge,
 * relative date and quoted price into the cached views. It asks the shared ImageLoader to fetch
 * the face image and attaches a fresh SMS listener bound to that map. The loadImages flag is held
 * here and is switched off by GoodsSmsClickListener.
 */
package com.dorvevel.transport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. Each map must hold non-null pubtime, billstatus, transtype,
     * begincounty, endcounty, bill_user_checked, begincity, endcity and carriage values, because
     * getView calls toString on them directly.
     */
    private ArrayList<HashMap<String, Object>> data;
    Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    
    private DisplayImageOptions displayOptions;  
    
    private boolean loadImages = true;

    public GoodsListAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
        
        // Images are cached in memory and on disk, stretched to the view's exact size and rotated
        // by EXIF data. The moren drawable shows while loading and after a failure.
        displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).showImageOnLoading(R.drawable.moren)
		.showImageOnFail(R.drawable.moren).build();

        
    }

    /**
     * GoodsSmsClickListener sets this to false before it opens the SMS composer.
     */
    public void setLoadImages(boolean shouldLoadImages) {
        loadImages = shouldLoadImages;
    }

    public boolean isLoadImages() {
        return loadImages;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the row map, so callers that need the posting
        // must index the data list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map item = data.get(position);

        GoodsViewHolder holder;

        // A fresh row is inflated and its child views are looked up once. The holder is stored as
        // the tag, so recycled rows reuse those references.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.goods_item, null);

            holder = new GoodsViewHolder(this);
            holder.startText = (TextView) convertView.findViewById(R.id.tv_car_start);
            holder.endText = (TextView) convertView.findViewById(R.id.tv_car_end);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_car_billstatus);

            holder.contentText = (TextView) convertView.findViewById(R.id.tv_car_content);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_car_date);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_hope_price);
            holder.photoView = (RoundImageView) convertView.findViewById(R.id.iv_car_photo);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.imageview_goods_icon);
            // 发送短信按钮
            holder.smsButton = (ImageButton) convertView.findViewById(R.id.imagebutton_goods_send);

            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        // 格式化发布时间
        String goodsDate = "";
        // An empty pubtime leaves the date blank. Otherwise it is parsed and shown as a relative
        // time through NetworkUtils.
        if (!StringUtils.isEmpty(item.get("pubtime").toString())) {
            goodsDate = NetworkUtils.formatRelativeTime(context, NetworkUtils.parseDate(item.get("pubtime").toString()));
        }

        String transStatus = "";
        // A billstatus equal to the 已发布 literal shows no status text. Any other value is shown
        // verbatim.
        if (!"已发布".equals(item.get("billstatus").toString())) {
            transStatus = item.get("billstatus").toString();
        }
        holder.statusText.setText(transStatus);

        String startCounty = "";
        String endCounty = "";
        String transType = "";

        // A transtype of "0" or "1" appends a bracketed label after the start place. Any other
        // value appends nothing.
        if ("0".equals(item.get("transtype").toString())) {
            transType = "  (零担)";
        } else if ("1".equals(item.get("transtype").toString())) {
            transType = "  (整车)";
        }

        // Counties are optional. When present they are joined with a dash, so city X and county Y
        // read as X-Y.
        if (!StringUtils.isEmpty(item.get("begincounty").toString())) {
            startCounty = "-" + item.get("begincounty").toString();
        }

        if (!StringUtils.isEmpty(item.get("endcounty").toString())) {
            endCounty = "-" + item.get("endcounty").toString();
        }

        // A missing audit flag is treated as "0". Values 1 and 2 pick two different badge
        // drawables, and any other value hides the badge with GONE, so a recycled row cannot keep
        // a stale icon.
        String auditStatus = item.get("bill_user_checked").toString();
        // 审核状态
        if (StringUtils.isEmpty(auditStatus)) {
            auditStatus = "0";
        }
        if (auditStatus.equals("1")) {
            holder.statusIcon.setBackgroundResource(R.drawable.ic_audit_yes);
            holder.statusIcon.setVisibility(View.VISIBLE);
        } else if (auditStatus.equals("2")) {
            holder.statusIcon.setBackgroundResource(R.drawable.ic_audit_web);
            holder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }

        // Example: begincity A, begincounty B and transtype "1" give A-B followed by the (整车)
        // label.
        holder.startText.setText("出发地：" + item.get("begincity").toString() + startCounty + transType);
        holder.endText.setText("到达地：" + item.get("endcity").toString() + endCounty);

        // str_car is null-checked here; a missing value shows as empty text.
        holder.contentText.setText(item.get("str_car") == null ? "" : item.get("str_car").toString());

        // If relative formatting produced null, the raw pubtime string is shown instead.
        holder.dateText.setText(goodsDate == null ? item.get("pubtime").toString() : goodsDate);

        // 运费不为空时加上“报价：”
        if (!StringUtils.isEmpty(item.get("carriage").toString())) {
            holder.priceText.setText("报价：" + item.get("carriage").toString());
        } else {
            // An empty carriage still shows the price label, followed by 无.
            holder.priceText.setText("报价：无");
        }

        // 加载图片
        imageLoader.displayImage(String.valueOf(item.get("faceurl")), holder.photoView, displayOptions, null);

        // A new listener is created on every bind, so a recycled row's button sends the posting it
        // now shows, not the one it showed before.
        holder.smsButton.setOnClickListener(new GoodsSmsClickListener(this, item));

        return convertView;
    }

}
