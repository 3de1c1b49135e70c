/*
 * Receives one page of the goods list for GoodsListFragment and writes it into the fragment's
 * shared goods list and views. parseResponse passes the body to the fragment's parser, and
 * onSuccess hands the resulting map on. requestPage is the index the request was sent with, so 0
 * replaces the list and any other value appends to it.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;

import com.dorvevel.transport.R;
import com.dorvevel.transport.activity.LoginActivity;
import com.dorvevel.transport.util.UserUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

class GoodsListCallback extends BaseJsonHttpResponseHandler {
	private final int requestPage;
	final GoodsListFragment fragment;

	GoodsListCallback(GoodsListFragment fragment, int requestPage) {
		this.fragment = fragment;
		this.requestPage = requestPage;
	}

	@Override
	protected Object parseResponse(String content, boolean isFailure) {
		return parseGoods(content, isFailure);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content, Object response) {
		handleGoodsList(statusCode, headers, content, (Map<String, Object>) response);
	}

	public void handleGoodsList(int statusCode, Header[] headers, String content, Map<String, Object> map) {
		if (map != null) {
			// resid 0 means data came back. The refresh is ended as successful before the list is
			// rebuilt.
			if ((map.get("resid")).toString().equals("0")) {
				fragment.refreshListView.onRefreshComplete(true);
				if (requestPage == 0) {
					fragment.goods.clear();
				}
				fragment.goods.addAll((ArrayList<HashMap<String, Object>>) map.get("data"));
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
					// An empty result hides the list and shows the add-path layout so the user can
					// choose another area.
					if (fragment.adapter.getCount() == 0) {
						fragment.showToast("该地区暂无货源，请选择别的地区试试吧！");
						fragment.addPathLayout.setVisibility(View.VISIBLE);
						fragment.refreshListView.setVisibility(View.GONE);
					} else {
						fragment.addPathLayout.setVisibility(View.GONE);
						fragment.refreshListView.setVisibility(View.VISIBLE);
					}
				}
			} else if ((map.get("resid")).toString().equals("-404")) {
				fragment.refreshListView.onRefreshComplete(false);
				UserUtils.clearUserInfo(fragment.getActivity());
				Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
				fragment.startActivity(intent);
			}
		} else {
			// A body that the parser could not turn into a map ends the refresh as failed.
			fragment.refreshListView.onRefreshComplete(false);
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object response) {
		// On failure the parsed body is ignored. The user sees a toast and the refresh ends as
		// failed.
		handleGoodsFailure(statusCode, headers, error, content, (Map<String, Object>) response);
	}

	public void handleGoodsFailure(int statusCode, Header[] headers, Throwable error, String content,
			Map<String, Object> map) {
		fragment.showToastRes(R.string.connect_failure);
		fragment.refreshListView.onRefreshComplete(false);
	}

	/**
	 * The isFailure flag is not used, so success and failure bodies are parsed the same way.
	 */
	protected Map<String, Object> parseGoods(String content, boolean isFailure) {
		return fragment.parser.parse(content);
	}
}
