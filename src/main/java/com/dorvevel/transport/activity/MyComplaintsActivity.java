/*
 * Shows the user's complaint records in a pull-to-refresh list. onCreate finds the views, binds
 * the refresh, item-click and back listeners, attaches MyComplaintsAdapter over the complaints
 * list and requests page 0 as a refresh. Each request sends its page number as index, and
 * MyComplaintsResponseHandler gets that same page number.
 */
package com.dorvevel.transport.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;
import com.dorvevel.transport.widget.pull.PullMode;

import java.util.ArrayList;
import java.util.Map;

/**
 * 运单投诉记录
 */
public class MyComplaintsActivity extends BaseActivity {

	private ImageButton backButton;
	PullToRefreshListView refreshListView;
	private ListView listView;
	MyComplaintsAdapter myComplaintsAdapter;
	// Save MyComplaints array
	ArrayList<Map<String, Object>> complaints = new ArrayList<Map<String, Object>>();
	private final String logTag = "MyComplaintsActivity";



	/**
	 * 带回调请求数据
	 */
	void getComplaintList(final int currentPage,
			final boolean isRefresh) {
		// setRefreshing() is called only on refresh. currentPage is sent as index and goes to the
		// response handler.
		if (isRefresh) {
			refreshListView.setRefreshing();
		}
		HttpUtil.postWithSession(this, "/openapi/getcomplaintlist/", new RequestParams("index", currentPage),
				new MyComplaintsResponseHandler(this, currentPage));

	}

	/**
	 * 适配数据至listview
	 */
	private void initAdapter() {
		// Builds the adapter only once, with complaints as its data; the first page is requested
		// even when the adapter already exists.
		if (myComplaintsAdapter == null) {
			myComplaintsAdapter = new MyComplaintsAdapter(this,
					complaints, this);
			listView.setAdapter(myComplaintsAdapter);
		}
		getComplaintList(0, true);
	}

	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_my_complaints_back);
		refreshListView = (PullToRefreshListView) findViewById(R.id.listview_my_complaints);
		// BOTH lets the user pull down at the top and up at the bottom, each reported to
		// MyComplaintsPullListener.
		refreshListView.setMode(PullMode.BOTH);

		// The inner ListView takes the adapter and item clicks, while the wrapper keeps the pull
		// handling.
		listView = refreshListView.getRefreshableView();

	}

	public void setListeners() {

		refreshListView
				.setOnRefreshListener(new MyComplaintsPullListener(this));

		listView.setOnItemClickListener(new MyComplaintsItemClickListener(this));

		backButton.setOnClickListener(new MyComplaintsBackListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_complaints);
		// initViews must run first, because setListeners and initAdapter use refreshListView
		// and listView.
		initViews();
		setListeners();
		initAdapter();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume to record this page in Umeng analytics.
		MobclickAgent.onPageEnd("MyComplaintsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyComplaintsActivity");
		MobclickAgent.onResume(this);

	}

}
