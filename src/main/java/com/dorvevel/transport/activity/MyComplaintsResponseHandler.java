/*
 * Handles one page of the complaints list. The parsed reply's "data" list is merged into the
 * activity's complaints and the adapter is notified, and the pull-to-refresh view is told whether
 * the load succeeded. A pageIndex of 0 replaces the list; any other value appends to it.
 */
package com.dorvevel.transport.activity;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

/**
 * 请求返回处理
 */
class MyComplaintsResponseHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {
	private final MyComplaintsActivity activity;
	/**
	 * Start offset the request was made with; 0 means a full reload.
	 */
	private final int pageIndex;

	MyComplaintsResponseHandler(MyComplaintsActivity activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Map<String, Object> parseResponse(String rawJsonData, boolean isFailure) {
		return activity.parser.parse(rawJsonData);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonData, Map<String, Object> response) {
		if (response != null && response.get("resid").toString().equals("0")) {// 请求成功
			activity.refreshListView.onRefreshComplete(true);
			if (pageIndex == 0) {
				activity.complaints.clear();
			}
			// The "data" value must be an ArrayList of maps for this cast and addAll to work.
			activity.complaints.addAll((ArrayList<Map<String, Object>>) response.get("data"));
			// The adapter can be null here; the complaints list still receives the new rows.
			if (activity.myComplaintsAdapter != null) {
				activity.myComplaintsAdapter.notifyDataSetChanged();
			}
		} else {
			// Reached for a null parse result as well as for any resid other than "0".
			activity.refreshListView.onRefreshComplete(false);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Map<String, Object> response) {
		activity.showToast(R.string.connect_failure);
		activity.refreshListView.onRefreshComplete(false);
	}
}
