/*
 * Lists available goods near the user in a pull-to-refresh list, and shows an add-path prompt
 * instead when a load returns nothing. loadGoods posts filters, the paging index, the location and
 * the city to /openapi/getgoodslist/, and GoodsListCallback fills the shared goods list and
 * switches between the two views. Row taps go to GoodsItemClickListener and pulls go to
 * GoodsRefreshListener. An image-loading flag on the adapter lets onResume skip a reload after the
 * detail screen.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.adapter.GoodsListAdapter;
import com.dorvevel.transport.base.BaseFragment;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.widget.pull.PullMode;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;
import com.dorvevel.transport.push.UploadLocation;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsListFragment extends BaseFragment {

	PullToRefreshListView refreshListView;
	private ListView listView;
	GoodsListAdapter adapter;
	private TextView hostCityText;
	ArrayList<HashMap<String, Object>> goods = new ArrayList<>();
	LinearLayout addPathLayout;
	/**
	 * Filter intent reused for pull-up paging. loadGoods resets it to null whenever it is called
	 * without one.
	 */
	Intent lastIntent = null;

	private void setupAdapter() {
		if (adapter == null) {
			adapter = new GoodsListAdapter(getActivity(), goods);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void initViews() {
		hostCityText = (TextView) findView(R.id.textview_hostcity_msg);
		hostCityText.setText("点击加号,去选择城市");
		addPathLayout = (LinearLayout) findView(R.id.linearlayout_goodslist_addpath);
		refreshListView = (PullToRefreshListView) findView(R.id.listview_goodslist);
		refreshListView.setMode(PullMode.BOTH);
		listView = refreshListView.getRefreshableView();
	}

	@Override
	protected void onBroadcastReceived(int message, Intent intent) {
		switch (message) {
		// Broadcast code 5 reloads from the first row with no filters.
		case 5:
			loadGoods(0, null, false);
			break;
		}
	}

	/**
	 * Each call first shows the list and hides the prompt. The callback may swap them back if the
	 * result is empty.
	 */
	public void loadGoods(final int newIndex, Intent data, boolean showLoadingDialog) {
		addPathLayout.setVisibility(View.GONE);
		refreshListView.setVisibility(View.VISIBLE);
		if (showLoadingDialog) {
			refreshListView.setRefreshing();
		}

		RequestParams params = new RequestParams();
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle.containsKey("types")) {
				String types = bundle.get("types").toString();
				// A choice that contains both 不 and 限 means no restriction, so that filter is left
				// out of the request.
				if (!(types.contains("不") && types.contains("限"))) {
					params.put("filter_cartype", types);
				}
			}

			if (bundle.containsKey("lengths")) {
				String lengths = bundle.get("lengths").toString();
				if (!(lengths.contains("不") && lengths.contains("限"))) {
					params.put("filter_carlength", lengths);
				}
			}

			if (bundle.containsKey("transport_type")) {
				String transport_type = bundle.get("transport_type").toString();
				if (!(transport_type.contains("不") && transport_type.contains("限"))) {
					// An empty transport type is skipped as well.
					if (!StringUtils.isEmpty(transport_type)) {
						params.put("filter_transporttype", transport_type);
					}
				}
			}
		} else {
			lastIntent = null;
		}
		params.put("mobileno", UserUtils.getPhoneNumber(getActivity()));
		params.put("index", newIndex);
		params.put("linetype", 4);
		params.put("lat", UploadLocation.latitude);
		params.put("lng", UploadLocation.longitude);
		params.put("origin_city", UserUtils.getCity(getActivity()));
		HttpUtil.postWithSession(getActivity(), "/openapi/getgoodslist/", params, new GoodsListCallback(this, newIndex));
	}

	@Override
	public void initData() {
		addPathLayout.setOnClickListener(new GoodsAddPathClickListener(this));
		listView.setOnItemClickListener(new GoodsItemClickListener(this));

		refreshListView.setOnRefreshListener(new GoodsRefreshListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_goodslist);

		// Views must be looked up before listeners are attached and the adapter is bound, so this
		// order is needed.
		this.initViews();
		this.initData();
		this.setupAdapter();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}

	@Override
	public void onResume() {
		// Reloads only while image loading is on. A row tap turns it off, so the first resume
		// after the detail screen skips the reload and then turns it back on.
		if (adapter != null && adapter.isLoadImages()) {
			loadGoods(0, null, adapter.getCount() == 0);
		}
		adapter.setLoadImages(true);
		super.onResume();
		MobclickAgent.onPageStart(tag);
	}

	private String tag = "LineReceivingFragment";
}
