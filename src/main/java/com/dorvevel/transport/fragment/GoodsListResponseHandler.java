/*
 * Handles the special-line goods list response: the fragment's parser turns the raw JSON into a
 * map, and that map's resid code picks the outcome. On 0 the data rows replace the fragment's
 * goods data for page 0 or are appended for later pages, and then either the list or the add-line
 * prompt is shown. On -404 the stored user info is cleared and login opens. Every path, failures
 * included, ends the pull-to-refresh animation, passing true only on code 0.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.activity.LoginActivity;
import com.dorvevel.transport.util.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 
 * 获取货物信息请求处理
 * 
 */
class GoodsListResponseHandler extends BaseJsonHttpResponseHandler {

	/**
	 * Page index of this request; 0 marks a fresh load, so earlier rows are dropped before the new
	 * ones are added.
	 */
	private final int page;
	final MySpecialLineFragment fragment;
	
	GoodsListResponseHandler(MySpecialLineFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	protected Object parseResponse(String rawJsonData, boolean isFailure) {
		return parseBody(rawJsonData, isFailure);
	}

	/**
	 * The library hands over the parsed value as Object; it is cast to the map parseBody returns
	 * and passed to the typed overload.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonData,
			Object response) {
		onSuccess(statusCode, headers, rawJsonData,
				(Map<String, Object>) response);
	}

	public void onSuccess(int statusCode, Header[] headers, String rawJsonData,
			Map<String, Object> response) {
		if (response != null) {
			if (response.get("resid").toString().equals("0")) {
				fragment.goodsListView.onRefreshComplete(true);
				if (page == 0) {
					fragment.goodsData.clear();
				}
				// The adapter was built on this same list in initAdapter, so appending and then
				// notifying it is enough to redraw.
				fragment.goodsData.addAll((ArrayList<HashMap<String, Object>>) response.get("data"));
				if (fragment.adapter != null) {
					// 通知listview更新数据
					fragment.adapter.notifyDataSetChanged();
					// 控制数据显示
					if (fragment.adapter.getCount() == 0) {
						// With no rows the add-path prompt stands in for the list.
						fragment.addPathLayout.setVisibility(View.VISIBLE);
						fragment.goodsListView.setVisibility(View.GONE);
					} else {
						fragment.addPathLayout.setVisibility(View.GONE);
						fragment.goodsListView.setVisibility(View.VISIBLE);
					}
				}
			} else if (response.get("resid").toString().equals("-404")) {
				fragment.goodsListView.onRefreshComplete(false);
				// 登录失效，清除登录信息并跳转登录页
				UserUtils.clearUserInfo(fragment.getActivity());
				Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
				fragment.startActivity(intent);
			} else {
				fragment.goodsListView.onRefreshComplete(false);
			}
		} else {
			fragment.goodsListView.onRefreshComplete(false);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String rawJsonData, Object response) {
		onFailure(statusCode, headers, throwable, rawJsonData,
				(Map<String, Object>) response);
	}

	/**
	 * A network or HTTP failure shows the connect-failure toast and leaves the loaded rows
	 * unchanged.
	 */
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String rawJsonData, Map<String, Object> errorResponse) {
		fragment.showToastRes(R.string.connect_failure);
		fragment.goodsListView.onRefreshComplete(false);
	}
	
	protected Map<String, Object> parseBody(String rawJsonResponse, boolean isFailure) {
		return fragment.parser.parse(rawJsonResponse);
	}

}
