/*
 * Handles the route list reply: it parses the text with the fragment's parser and, on resid 0,
 * replaces the fragment's lines with the data array and refreshes the adapter. The add area is
 * shown only while fewer than eight routes exist.
 */
package com.dorvevel.transport.fragment;

import android.view.View;

import com.dorvevel.transport.R;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

class CustomLineListResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Map<String, Object>> {

	final CustomLineFragment owner;
	
	CustomLineListResponseHandler(CustomLineFragment owner) {
		this.owner = owner;
	}
	
	@Override
	protected Map<String, Object> parseResponse(String rawJsonData,
			boolean isFailure) {
		return owner.parser.parse(rawJsonData);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse, Map<String, Object> responses) {
		if (responses != null) {

			if (responses.get("resid").toString().equals("0")) {

				// Clearing before addAll replaces the contents in place, so the adapter keeps
				// pointing at the same list object.
				owner.lines.clear();
				owner.lines.addAll((ArrayList<Map<String, Object>>) responses
						.get("data"));
				if (owner.adapter != null) {
					owner.adapter.notifyDataSetChanged();
				}
				
				// Eight or more routes hide the add area, while seven keep it visible.
				if (owner.adapter.getCount() >= 8) {
					owner.addLayout.setVisibility(View.GONE);
				}else {
					owner.addLayout.setVisibility(View.VISIBLE);
				}

			} else if (responses.get("resid").toString().equals("-404")) {
				// resid -404 empties the list without touching the add area; any other resid
				// leaves the list as it is.
				owner.lines.clear();
				if (owner.adapter != null) {
					owner.adapter.notifyDataSetChanged();
				}
				
			}
		}
	}

	@Override
	public void onFailure(int statusCode,
			Header[] headers, Throwable throwable,
			String rawJsonData, Map<String, Object> errorResponse) {
		owner.showToastRes(R.string.connect_failure);
		
	}

}
