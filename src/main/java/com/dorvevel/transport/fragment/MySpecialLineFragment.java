/*
 * Shows the goods list for one saved special line, whose id is the fav_id extra of the hosting
 * activity's intent. onCreate reads those extras, then runs initViews, initData and initAdapter in
 * that order, with the adapter wrapping goodsData. loadGoods posts the query, including any
 * filters carried by a given intent. GoodsListResponseHandler then fills goodsData and switches
 * between the list and the add-line prompt.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorvevel.transport.R;
import com.dorvevel.transport.adapter.GoodsListAdapter;
import com.dorvevel.transport.base.BaseFragment;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.widget.pull.PullMode;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的专线
 * 
 */
public class MySpecialLineFragment extends BaseFragment {

	private TextView cityMsgView;
	/**
	 * Shown in place of the list when there are no goods rows; tapping it opens the line editor.
	 */
	LinearLayout addPathLayout;
	PullToRefreshListView goodsListView;
	private ListView listView;
	GoodsListAdapter adapter;// 数据填充适配器
	/**
	 * Shared with the adapter and filled by GoodsListResponseHandler, which clears it only for
	 * page 0.
	 */
	ArrayList<HashMap<String, Object>> goodsData = new ArrayList<HashMap<String, Object>>();// 数据源
	Intent lastIntent = null;
	private Bundle extras;
	// 页面标签
	private String pageTag = "MySpecialLineFragment";

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		// Built once; listView must already be set by initViews.
		if (adapter == null) {
			adapter = new GoodsListAdapter(getActivity(), goodsData);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 重写广播接收器处理底层方法
	 * 
	 * 
	 */
	@Override
	protected void onBroadcastReceived(int broadcastId, Intent intent) {
		switch (broadcastId) {
		// Broadcast id 4 reloads the first page with no filters and no spinner.
		case 4:
			loadGoods(0, null, false);
			break;
		default:
			break;
		}

	}

	/**
	 * 加载接单列表
	 * 
	 * 
	 * @param page
	 */
	public void loadGoods(int page, Intent intent, boolean isShowLoadingProgress) {
		// Without activity extras there is no line id to send, so only a toast shows.
		if (extras == null) {
			showToast("线路id不存在");
		} else {
			if (isShowLoadingProgress) {
				goodsListView.setRefreshing();
			}
			// 参数列表
			RequestParams params = new RequestParams();
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				// Keys match those FilterConfirmListener puts in its bundle. A value containing
				// both 不 and 限 means no filter and is left out, e.g. the lengths value 不_限.
				if (bundle.containsKey("types")) {
					String types = bundle.get("types").toString();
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
						// An empty transport type, which FilterConfirmListener sends when none is
						// chosen, adds no parameter.
						if (!StringUtils.isEmpty(transport_type)) {
							params.put("filter_transporttype", transport_type);
						}

					}
				}
			} else {
				lastIntent = null;
			}
			params.put("mobileno", UserUtils.getPhoneNumber(getActivity()));
			params.put("index", page);
			// The line id comes from the fav_id extra; linetype is fixed at 3.
			params.put("car_fav_id", extras.getString("fav_id"));
			params.put("linetype", 3);
			// 执行请求
			HttpUtil.postWithSession(getActivity(), "/openapi/getgoodslist/", params, new GoodsListResponseHandler(this, page));
		}
	}

	@Override
	public void initViews() {
		cityMsgView = (TextView) findView(R.id.textview_hostcity_msg);
		cityMsgView.setText("点击加号,去定制您的路线吧");
		addPathLayout = (LinearLayout) findView(R.id.linearlayout_goodslist_addpath);
		goodsListView = (PullToRefreshListView) findView(R.id.listview_goodslist);
		// 设置刷新模式，这里是两个方向都可以刷新
		goodsListView.setMode(PullMode.BOTH);
		// The adapter and item listener attach to this inner ListView, not to the pull wrapper.
		listView = goodsListView.getRefreshableView();
	}

	@Override
	public void initData() {
		// 添加我的专线
		addPathLayout.setOnClickListener(new AddLineClickListener(this));
		// 注册单击事件
		listView.setOnItemClickListener(new SpecialLineGoodsClickListener(this));
		goodsListView.setOnRefreshListener(new SpecialLineRefreshListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_goodslist);
		extras = getActivity().getIntent().getExtras();
		initViews();
		initData();
		initAdapter();
	}

	public void onPause() {
		super.onPause();
		// /统计页面
		com.umeng.analytics.MobclickAgent.onPageEnd(pageTag);

	}

	@Override
	public void onResume() {
		// Reloads only when image loading is already on, and shows the spinner only for an empty
		// list. Turning image loading on afterwards makes every later resume reload page 0.
		if (adapter != null && adapter.isLoadImages()) {
			loadGoods(0, null, (adapter.getCount() == 0));
		}
		adapter.setLoadImages(true);
		super.onResume();
		// /统计页面
		com.umeng.analytics.MobclickAgent.onPageStart(pageTag);
	}

}
