/*
 * Lists goods offers in a pull-to-refresh list and loads them page by page from
 * /openapi/getgoodslist/. onCreate must run initViews before initData and before the adapter is
 * set, since both use the views initViews finds. The scroll, item-click, add-path and refresh
 * listeners all call back into this fragment, and a broadcast with what 4 reloads page 0.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.adapter.GoodsListAdapter;
import com.dorvevel.transport.base.BaseFragment;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.widget.pull.PullMode;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchDeliverFragment extends BaseFragment {
	ArrayList<HashMap<String, Object>> goodsList = new ArrayList<HashMap<String, Object>>();
	GoodsListAdapter goodsAdapter;
	private ListView listView;
	PullToRefreshListView pullListView;
	private TextView hostCityMsg;

	/**
	 * Sent as key_word and search_type; nothing in this class assigns them, so they stay empty
	 * strings.
	 */
	private String searchType = "";
	private String keyWord = "";
	protected static final String TAG = null;
	/**
	 * Page name passed to MobclickAgent; onResume and onPause use the same value so page start and
	 * end pair up.
	 */
	private String tag="SearchDeliverFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_goodslist);
		initViews();
		initData();
		// Needs listView, which initViews assigned just above.
		listView.setAdapter(goodsAdapter = new GoodsListAdapter(getActivity(), goodsList));
	}

	@Override
	public void initViews() {
		hostCityMsg = this.findView(R.id.textview_hostcity_msg);
		hostCityMsg.setText("点击加号,去定制您的路线吧");
		addPathLayout = this.findView(R.id.linearlayout_goodslist_addpath);
		pullListView = this.findView(R.id.listview_goodslist);
		// BOTH enables pull down and pull up, both routed to the SearchRefreshListener set in
		// initData.
		pullListView.setMode(PullMode.BOTH);
		listView = pullListView.getRefreshableView();
		// Runs only after listView is assigned, since the scroll listener is attached to it.
		setupScrollListener();// 监听listview滚动事件
	}

	@Override
	protected void onBroadcastReceived(int what, Intent receivedIntent) {
		// Reloads page 0 without calling setRefreshing.
		if (what == 4) {
			loadGoods(0, false);
		}
	}

	private void setupScrollListener() {
		listView.setOnScrollListener(new GoodsScrollListener(this));
	}

	/**
	 * index 0 clears goodsList once the response succeeds; any other index appends the returned
	 * entries after the current ones. pullListView.setRefreshing() is called only when isNeedShowDialog is
	 * true.
	 */
	public void loadGoods(int index, boolean isNeedShowDialog) {
		if (isNeedShowDialog) {
			pullListView.setRefreshing();
		}

		RequestParams params = new RequestParams();
		// origin comes from UserUtils.getDeparturePlaces for the host activity.
		params.put("mobileno", UserUtils.getPhoneNumber(getActivity()));
		params.put("index", index);
		params.put("key_word", keyWord);
		params.put("search_type", searchType);
		params.put("origin", UserUtils.getDeparturePlaces(getActivity()));

		// The handler receives index so it can tell a fresh load (0) from a later page.
		HttpUtil.postWithSession(getActivity(), "/openapi/getgoodslist/", params,
				new SearchGoodsResponseHandler(this, index));
	}

	LinearLayout addPathLayout;

	@Override
	public void initData() {

		// 增加路线
		addPathLayout.setOnClickListener(new SearchAddPathClickListener(this));

		// 单击某个item，进入货源详情页面
		listView.setOnItemClickListener(new SearchGoodsClickListener(this));

		pullListView.setOnRefreshListener(new SearchRefreshListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}

}
