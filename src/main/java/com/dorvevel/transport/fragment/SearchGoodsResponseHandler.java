/*
 * Applies the JSON reply for one page of the search goods list to SearchDeliverFragment. The
 * library parses the body through parseResponse, then calls onSuccess or onFailure. Every branch
 * ends the pull-to-refresh, passing true only when resid is "0". The requestIndex captured at
 * construction decides whether the page replaces goodsList or extends it, and the adapter and the
 * empty-state layout are updated afterwards.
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
 * Handles the goods list response for one request index. resid is compared as a string: "0" is
 * success and "-404" forces a new login.
 */
class SearchGoodsResponseHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {
	
	/**
	 * The start index this request was sent with; 0 marks a first page that replaces the list.
	 */
	private final int requestIndex;
	final SearchDeliverFragment fragment;
	
	SearchGoodsResponseHandler(SearchDeliverFragment fragment, int requestIndex) {
		this.fragment = fragment;
		this.requestIndex = requestIndex;
	}
	
	@Override
	protected Map<String, Object> parseResponse(String content,
			boolean isFailure) {
		// Parses the body text into a map with the fragment's JSON helper.
		return fragment.parser.parse(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawResponse, Map<String, Object> response) {
		if (response != null) {
			// Throws if the map has no "resid" key.
			if (response.get("resid").toString().equals("0")) {
				fragment.pullListView.onRefreshComplete(true);
				// Only a request from index 0 replaces the list; later pages append.
				if (requestIndex == 0) {
					// The list is cleared only inside the success branch, so a failed reload keeps
					// the old rows on screen.
					fragment.goodsList.clear();
				}
				// "data" must be a list of maps. The cast is unchecked, so a mismatch fails only
				// when an entry is used.
				fragment.goodsList.addAll((ArrayList<HashMap<String, Object>>) response
						.get("data"));
				// With no adapter yet, only goodsList changes and both views keep their current
				// visibility.
				if (fragment.goodsAdapter != null) {
					fragment.goodsAdapter.notifyDataSetChanged();
					// When the list is empty, the add-path layout is shown in its place.
					if (fragment.goodsAdapter.getCount() == 0) {
						fragment.addPathLayout.setVisibility(View.VISIBLE);
						fragment.pullListView.setVisibility(View.GONE);
					} else {
						fragment.addPathLayout.setVisibility(View.GONE);
						fragment.pullListView.setVisibility(View.VISIBLE);
					}
				}
			} else if (response.get("resid").toString().equals("-404")) {
				// Stored user info is cleared before the login screen starts.
				fragment.pullListView.onRefreshComplete(false);
				UserUtils.clearUserInfo(fragment.getActivity());
				Intent intent = new Intent(fragment.getActivity(),
						LoginActivity.class);
				fragment.startActivity(intent);
			} else {
				fragment.pullListView.onRefreshComplete(false);
			}
		} else {
			// A null parse result takes the same failure call as a network error, minus the toast.
			fragment.pullListView.onRefreshComplete(false);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String rawResponse, Map<String, Object> response) {
		// Shows a connection toast and ends the refresh; goodsList is left unchanged.
		fragment.showToastRes(R.string.connect_failure);
		fragment.pullListView.onRefreshComplete(false);
	}
}
