/*
 * Shows waybills in a pull-to-refresh list fed by /openapi/getbilllist_car/ and lets a bill be
 * confirmed through /openapi/dealtouser/. The waybills list is shared with WaybillAdapter and
 * filled by WaybillResponseHandler, which clears it for index 0 and appends for other indexes. A
 * confirm success, a broadcast with what 1, and a resume while logged in each reload page 0. When
 * the host activity's class name contains NotInsuranceActivity, requests also send insure_yes=0.
 */
package com.dorvevel.transport.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseFragment;
import com.dorvevel.transport.bean.WayBill;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.widget.pull.PullMode;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;

import java.util.ArrayList;

public class WaybillFragment extends BaseFragment {
	PullToRefreshListView pullListView;
	private ListView listView;

	ArrayList<WayBill> waybills = new ArrayList<WayBill>();// 运单list
	WaybillAdapter waybillAdapter;// 运单adapter
	
	/**
	 * Log tag that WaybillResponseHandler uses for raw responses and parse errors.
	 */
	String httpTag="HttpUtil";

	/**
	 * Set in onCreate from the host activity's class name; when true, loadWaybills sends
	 * insure_yes=0.
	 */
	private boolean notInsured = false;// 运单保险状态
	private String tag="WaybillFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_waybill);

		// 判断当前页面是否为未保险页面
		if (getActivity() != null
				&& getActivity().getClass().getName()
						.contains("NotInsuranceActivity")) {
			notInsured = true;
		} else {
			notInsured = false;
		}
		// setupAdapter uses listView, which only initViews assigns, so initViews must have run
		// before this point.
		setupAdapter();
	}

	@Override
	protected void onBroadcastReceived(int what, Intent receivedIntent) {
		if (what == 1) {
			loadWaybills(0, false);
		}
	}

	@Override
	public void initViews() {
		pullListView = this.findView(R.id.listview_waybill);
		pullListView.setMode(PullMode.BOTH);
		listView = pullListView.getRefreshableView();
	}

	@Override
	public void initData() {
		pullListView.setOnRefreshListener(new WaybillRefreshListener(this));// 上拉下拉刷新
	}

	/**
	 * 初始化adapter
	 */
	private void setupAdapter() {
		// The null check stops a second call from replacing the adapter already bound to listView.
		if (waybillAdapter == null) {
			waybillAdapter = new WaybillAdapter(this, waybills, getActivity());
			listView.setAdapter(waybillAdapter);
		}
	}

	/**
	 * index 0 replaces waybills on success; a larger index appends. showRefreshing true calls
	 * pullListView.setRefreshing() before the request.
	 */
	void loadWaybills(int index, boolean showRefreshing) {
		if (showRefreshing) {
			pullListView.setRefreshing();
		}

		RequestParams params = new RequestParams();
		params.put("mobileno", UserUtils.getPhoneNumber(getActivity()));
		// index is the number of bills already loaded; for example, with 20 bills shown a pull up
		// sends 20 and the reply is appended.
		params.put("index", index);

		if (notInsured) {
			params.put("insure_yes", "0");
		}

		HttpUtil.postWithSession(getActivity(), "/openapi/getbilllist_car/",
				params, new WaybillResponseHandler(this,index));
	}

	/**
	 * 提交运单确认
	 * 
	 * @param billNo 运单号
	 */
	void confirmBill(String billNo) {
		// The dialog is handed to DealBillResponseHandler, which dismisses it on either outcome.
		AlertDialog dialog = HttpUtil.createLoadingDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("billno", billNo);
		params.put("mobileno", UserUtils.getPhoneNumber(getActivity()));

		HttpUtil.postWithSession(getActivity(), "/openapi/dealtouser/", params,
				new DealBillResponseHandler(this,dialog));
	}

	@Override
	public void onResume() {
		// Reloads only when logged in and the adapter exists. showRefreshing is true only while the list
		// is still empty.
		if (NetworkUtils.isLoggedIn(getActivity()) && waybillAdapter != null) {
			// For example, on the first resume with no bills setRefreshing is called; with 5 bills
			// already shown the reload runs without it.
			loadWaybills(0, waybillAdapter.getCount() == 0);
		}
		super.onResume();
		MobclickAgent.onPageStart(tag);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}

}
