/*
 * Lists the user's bonus payouts in a pull-to-refresh list and has three summary text views.
 * onCreate finds the views and registers the refresh, back and item-click listeners. It then sets
 * the adapter over dataList and asks for index 0 from /openapi/getaccountdetails/. Each request
 * builds a new BonusInfoHandler with its index and this activity. showAlert gives a plain dialog
 * with a title and one OK button.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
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

public class FundBonusInfo extends BaseActivity {
	PullToRefreshListView refreshListView;
	private ListView listView;
	private TextView titleTextView;
	private ImageButton backButton;
	/**
	 * Created empty with the activity and handed to the adapter in initList.
	 */
	ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	BonusInfoAdapter adapter;
	/**
	 * This class only finds these three views and never sets their text.
	 */
	TextView receivedTextView;
	TextView totalTextView;
	TextView unpaidTextView;
	private String pageTag = "FundBonusInfo";

	/**
	 * index becomes the request's "index" parameter and is also handed to BonusInfoHandler. When
	 * showRefreshing is true, the refresh indicator shows before the request goes out.
	 */
	void loadDetails(int index, boolean showRefreshing) {
		if (showRefreshing) {
			// Runs before the request is posted, so the indicator is already visible while that
			// index loads.
			refreshListView.setRefreshing();
		}
		RequestParams httpParams = new RequestParams();
		httpParams.put("mobileno", UserUtils.getPhoneNumber(context));
		httpParams.put("index", index);
		HttpUtil.postWithSession(this, "/openapi/getaccountdetails/", httpParams,
				new BonusInfoHandler(this, index));
	}

	private void initList() {
		// The adapter is created only once, so calling initList again keeps the same adapter and
		// only requests index 0 again.
		if (adapter == null) {
			adapter = new BonusInfoAdapter(this, dataList, this);
			listView.setAdapter(adapter);
		}
		loadDetails(0, true);
	}

	/**
	 * Only finds and sets up views. PullMode.BOTH enables pulling from both ends of the list.
	 */
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_bonusinfo_back);
		titleTextView = (TextView) findViewById(R.id.textview_bonusinfo_title);
		titleTextView.setText("奖金发放详情");
		refreshListView = (PullToRefreshListView) findViewById(R.id.listview_bonusinfo);
		refreshListView.setMode(PullMode.BOTH);
		listView = refreshListView.getRefreshableView();

		unpaidTextView = (TextView) findViewById(R.id.textView_bonusinfo_not);
		receivedTextView = (TextView) findViewById(R.id.textView_bonusinfo_yse);
		totalTextView = (TextView) findViewById(R.id.textView_bonusinfo_total);

	}

	protected void showAlert(String msg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(msg);
		alert.setTitle("提示");
		// With a null listener, the OK button just closes the dialog.
		alert.setPositiveButton("确定", null);
		AlertDialog dialog = alert.create();
		dialog.show();
	}

	public void bindListeners() {
		refreshListView
				.setOnRefreshListener(new BonusInfoRefreshListener(this));
		backButton.setOnClickListener(new BonusInfoBackClickListener(this));
		listView.setOnItemClickListener(new BonusInfoItemClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_bonusinfo);
		initViews();
		bindListeners();
		// initList must follow initViews, since it uses listView and refreshListView.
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
