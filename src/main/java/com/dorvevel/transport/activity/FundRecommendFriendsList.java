/*
 * Lists the friends the user has recommended, in a pull-to-refresh list that uses the
 * activity_transportbean layout. onCreate finds the views and registers the refresh and back
 * listeners. It then creates the adapter over dataList and requests index 0 from
 * /openapi/getfriendlist/. Each request hands its index and this activity to a new
 * FriendsListResponseHandler. No item click listener is set, so tapping a row does nothing here.
 */
package com.dorvevel.transport.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.widget.pull.PullMode;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;

public class FundRecommendFriendsList extends BaseActivity {
	PullToRefreshListView refreshListView;
	private ListView listView;
	private TextView titleTextView;
	private ImageButton backButton;
	/**
	 * Starts empty and is handed to the adapter when initList first runs.
	 */
	ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	FriendsListAdapter adapter;
	private String pageTag = "FundRecommendFriendsList";

	/**
	 * index is sent as the "index" parameter and also handed to FriendsListResponseHandler. When
	 * showRefreshing is true, the refresh indicator shows first.
	 */
	void loadFriends(int index, boolean showRefreshing) {
		if (showRefreshing) {
			refreshListView.setRefreshing();
		}
		RequestParams httpParams = new RequestParams();
		httpParams.put("mobileno", UserUtils.getPhoneNumber(context));
		httpParams.put("index", index);
		HttpUtil.postWithSession(this, "/openapi/getfriendlist/", httpParams,
				new FriendsListResponseHandler(this, index));
	}

	private void initList() {
		// The null check makes repeated calls reuse one adapter. Each call still asks again for
		// index 0 with the indicator shown.
		if (adapter == null) {
			adapter = new FriendsListAdapter(this, dataList, this);
			listView.setAdapter(adapter);
		}
		loadFriends(0, true);
	}

	/**
	 * Uses the activity_transportbean layout ids. PullMode.BOTH lets the list be pulled from either
	 * end.
	 */
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_transportbean_back);
		titleTextView = (TextView) findViewById(R.id.textview_transportbean_title);
		// The title text is set in code, replacing whatever the layout holds for this view.
		titleTextView.setText("已推荐好友列表");
		refreshListView = (PullToRefreshListView) findViewById(R.id.listview_transportbean);
		refreshListView.setMode(PullMode.BOTH);
		listView = refreshListView.getRefreshableView();
	}

	/**
	 * Dereferences the views found in initViews, so it must run after it.
	 */
	public void bindListeners() {
		refreshListView.setOnRefreshListener(new FriendsListRefreshListener(
				this));
		backButton.setOnClickListener(new FriendsListBackListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transportbean);
		initViews();
		bindListeners();
		// initList runs last because it needs listView and refreshListView from initViews.
		initList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageTag);
		MobclickAgent.onResume(this);
	}
}
