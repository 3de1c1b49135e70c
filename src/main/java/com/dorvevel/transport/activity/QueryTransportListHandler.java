/*
 * Handles one page of the transport log list. The activity's parser turns the reply into a map. On
 * resid "0" the page's "data" list replaces dataList when pageIndex is 0 and is appended
 * otherwise, then the adapter is refreshed. Other results end the refresh as failed and show the
 * server message.
 */
package com.dorvevel.transport.activity;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

/**
 * 查询接口返回
 * 
 */
class QueryTransportListHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {
	private final QueryTransportBean activity;
	/**
	 * Start offset of this page; 0 means the list is rebuilt from scratch.
	 */
	private final int pageIndex;

	QueryTransportListHandler(QueryTransportBean activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Map<String, Object> parseResponse(String rawJsonData, boolean isFailure) {
		return activity.parser.parse(rawJsonData);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonData, Map<String, Object> response) {
		if (response != null) {
			if (response.get("resid").toString().equals("0")) {
				activity.refreshListView.onRefreshComplete(true);
				if (pageIndex == 0) {
					activity.dataList.clear();
				}
				// The "data" value must be an ArrayList of maps for this cast and addAll to work.
				activity.dataList.addAll((ArrayList<Map<String, Object>>) response.get("data"));
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				activity.refreshListView.onRefreshComplete(false);
				// String.valueOf shows "null" if the reply carries no resmsg.
				activity.showMessage(String.valueOf(response.get("resmsg")));
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Map<String, Object> response) {
		activity.showToast(R.string.connect_failure);
		activity.refreshListView.onRefreshComplete(false);
	}
}
