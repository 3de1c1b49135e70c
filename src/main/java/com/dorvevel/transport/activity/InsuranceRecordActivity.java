/*
 * Lists the user's payment flow records in a pull-to-refresh list that can be pulled from either
 * end. onCreate finds the views, attaches the refresh and back listeners, builds the adapter over
 * the shared records list, and requests the first page with index 0. Each request sends the phone
 * number and the index. InsuranceRecordLoadHandler receives the same index along with the reply.
 */
package com.dorvevel.transport.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.widget.pull.PullMode;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 物流保险购买历史记录页面类
 * 
 */
public class InsuranceRecordActivity extends BaseActivity {

	PullToRefreshListView refreshListView;
	InsuranceRecordAdapter adapter;

	// 适配器相关
	private ListView listView;
	private ImageButton backButton;
	
	/**
	 * Handed to the adapter when it is built in initAdapterAndLoad.
	 */
	ArrayList<Map<String, Object>> records = new ArrayList<Map<String, Object>>();	
	private String pageName = "InsuranceRecordActivity";

	// 定义或初始化适配器（如果未初始化）并加载数据
	private void initAdapterAndLoad() {
		// The null check keeps a repeat call from building a second adapter, while the load below
		// runs on every call.
		if (adapter == null) {
			adapter = new InsuranceRecordAdapter(this, records, this);
			listView.setAdapter(adapter);
		}
		loadRecords(0);
	}

	// 按索引载入支付流水记录
	void loadRecords(int index) {
		RequestParams params = new RequestParams();
		params.put("mobileno", UserUtils.getPhoneNumber(context));
		params.put("index", index);
		HttpUtil.postWithSession(this, "/openapi/pay_soyaflow_list/", params, new InsuranceRecordLoadHandler(this, index));
	}

	// 初始化 View
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_transportbean_back);
		refreshListView = (PullToRefreshListView) findViewById(R.id.listview_transportbean);
		// BOTH allows pulls from the top and from the bottom, and both are reported to
		// InsuranceRecordRefreshListener.
		refreshListView.setMode(PullMode.BOTH);
		// The adapter is set on this inner ListView, not on the pull-to-refresh wrapper.
		listView = refreshListView.getRefreshableView();
	}

	// 设置监听器
	public void setListeners() {
		// 给refreshListView绑定刷新监听
		refreshListView.setOnRefreshListener(new InsuranceRecordRefreshListener(this));
		// 给backButton绑定ClickListener
		backButton.setOnClickListener(new InsuranceRecordBackListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_record);
		initViews();
		setListeners();
		// Must run after initViews, because it uses listView.
		initAdapterAndLoad();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
}
