/*
 * Handles one page of bean records. An offset of 0 replaces the activity's records list, any other
 * offset appends to it. The pull-to-refresh widget is told whether the load succeeded, and the
 * adapter is notified when it exists.
 */
package com.dorvevel.transport.activity;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

class InsuranceRecordLoadHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {

	final InsuranceRecordActivity activity;
	
	/**
	 * Offset the page was requested from; 0 means a fresh load.
	 */
	private final int pageNo;
	
	InsuranceRecordLoadHandler(InsuranceRecordActivity insuranceRecordActivity,int pageNo) {
		activity=insuranceRecordActivity;
		this.pageNo=pageNo;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, String str,
			Map<String, Object> map) {
		
		if (map != null && map.get("resid").toString().equals("0")) {
			
			// The refresh is marked complete before the list changes.
			activity.refreshListView.onRefreshComplete(true);
			
			if (pageNo == 0)// 是否需要清空列表
			{
				activity.records.clear(); // 清空列表
			}

			// The "data" value is cast to a list of maps without checking.
			activity.records.addAll((ArrayList<Map<String, Object>>) map.get("data")); // 添加新数据

			// Records are collected even if the adapter has not been created yet.
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}

		}else{
			
			// A null map or a non-"0" resid ends the refresh as failed and leaves the list
			// untouched.
			activity.refreshListView.onRefreshComplete(false);
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String str, Map<String, Object> map) {
		
		activity.showToast(R.string.connect_failure);
		activity.refreshListView.onRefreshComplete(false);
		
	}

	@Override
	protected Map<String, Object> parseResponse(String content, boolean isFailure) {
		
		return activity.parser.parse(content);
	}
}
