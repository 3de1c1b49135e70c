/*
 * Handles the JSON reply to a referral list request for FundRecommendFriendsList. parseResponse
 * builds a map with the activity's parser, and onSuccess and onFailure cast it and pass it to
 * handleFriendsResponse or handleFriendsFailure. Only a non-null map with resid "0" changes
 * dataList; every other outcome just ends the pull-to-refresh as failed. Only transport failures
 * show the connect_failure toast.
 */
package com.dorvevel.transport.activity;

import com.dorvevel.transport.R;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

class FriendsListResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	
	final FundRecommendFriendsList friendsList;
	/**
	 * 0 replaces the loaded rows; other values append.
	 */
	private final int pageIndex;
	

	FriendsListResponseHandler(FundRecommendFriendsList friendsList, int pageIndex) {
		super();
		this.friendsList = friendsList;
		this.pageIndex = pageIndex;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Object data) {
		Map<String, Object> result = (Map<String, Object>) data;
		handleFriendsResponse(statusCode, headers, response, result);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onFailure(int statusCode, Header[] headers,	Throwable error, String response, Object data) {
		handleFriendsFailure(statusCode, headers, error, response, (Map<String, Object>) data);
	}
	
	public void handleFriendsResponse(int statusCode, Header[] headers, final String response, final Map<String, Object> result) {		
         // The null check comes first, so a missing map never reaches result.get; a non-zero resid
         // ends the refresh without showing resmsg.
         if(result != null && result.get("resid").toString().equals("0")) {
        	    friendsList.refreshListView.onRefreshComplete(true);
                
                // With 20 rows shown, a page-0 reply of 10 rows leaves 10, while any other page
                // leaves 30.
                if (pageIndex == 0)
                	friendsList.dataList.clear();
                friendsList.dataList.addAll((ArrayList<Map<String, Object>>)result.get("data"));
                
                if(friendsList.adapter != null)
                	friendsList.adapter.notifyDataSetChanged();
         } else {
        	 friendsList.refreshListView.onRefreshComplete(false);
         }
	}

	public void handleFriendsFailure(int statusCode , Header[] headers, Throwable error, String s, Map<String, Object> result) {
        friendsList.showToast(R.string.connect_failure);
        friendsList.refreshListView.onRefreshComplete(false);
	}


	/**
	 * 解析接口返回jsonstring 生成对象
	 * @param response 接口返回jsonstring
	 * @return 解析生成Map<String, Object> result 对象
	 */
	@SuppressWarnings("unused")
	protected Map<String, Object> parseResponse(String response, boolean isFailure) {
		// The library calls this to build the data object handed to onSuccess and onFailure.
		return friendsList.parser.parse(response);
	}

	
} // end class
