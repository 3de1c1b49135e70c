/*
 * Handles the JSON reply to a bonus page request for FundBonusInfo. parseResponse turns the body
 * into a map through the activity's parser, and onSuccess and onFailure cast that map and pass it
 * to handleBonusResponse or handleBonusFailure. A reply with resid "0" fills the three cash
 * summary labels and merges its "data" rows into the activity's dataList; any other reply shows
 * resmsg. Each path ends the pull-to-refresh with onRefreshComplete, passing true only on success.
 */
package com.dorvevel.transport.activity;

import com.dorvevel.transport.R;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

class BonusInfoHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	
	final FundBonusInfo bonusInfo;
	/**
	 * 0 marks a load that replaces the shown rows; any other value appends to them.
	 */
	private final int pageIndex;
	

	BonusInfoHandler(FundBonusInfo bonusInfo, int pageIndex) {
		super();
		this.bonusInfo = bonusInfo;
		this.pageIndex = pageIndex;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Object data) {
		Map<String, Object> result = (Map<String, Object>) data;
		handleBonusResponse(statusCode, headers, response, result);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onFailure(int statusCode, Header[] headers,	Throwable error, String response, Object data) {
      handleBonusFailure(statusCode, headers, error, response, (Map<String, Object>) data);
	}
	
	public void handleBonusResponse(int statusCode, Header[] headers, final String response, final Map<String, Object> result) {		
         if(result != null) {
   			if (result.get("resid").toString().equals("0")) {
   				bonusInfo.refreshListView.onRefreshComplete(true);
                bonusInfo.unpaidTextView.setText("未发放现金："+ result.get("nowmoney").toString()+"元");
                bonusInfo.receivedTextView.setText("已发放现金："+result.get("moneyusetotal").toString()+"元");
                bonusInfo.totalTextView.setText("已获得现金合计："+result.get("moneytotal").toString()+"元");
                
                // Page 0 clears the old rows first, so a refresh replaces the list instead of
                // growing it; with 20 rows shown, a page-0 reply of 10 rows leaves 10, while a
                // later page leaves 30.
                if (pageIndex == 0) {
                	bonusInfo.dataList.clear();
                }
                // The "data" value must be an ArrayList of row maps; the adapter redraws only
                // after notifyDataSetChanged, and that call is skipped while no adapter exists.
                bonusInfo.dataList.addAll((ArrayList<Map<String, Object>>)result.get("data"));
                if(bonusInfo.adapter != null)
                	bonusInfo.adapter.notifyDataSetChanged();
   			} else {
   				bonusInfo.showMessage(result.get("resmsg").toString());
   				bonusInfo.refreshListView.onRefreshComplete(false);
   			}		
         } else {
        	 // A null map ends the refresh as failed without any message.
        	 bonusInfo.refreshListView.onRefreshComplete(false);
         }
	}

	public void handleBonusFailure(int statusCode , Header[] headers, Throwable error, String s, Map<String, Object> result) {
        bonusInfo.showToast(R.string.connect_failure);
        bonusInfo.refreshListView.onRefreshComplete(false);
	}


	/**
	 * 解析接口返回jsonstring 生成对象
	 * @param response 接口返回jsonstring
	 * @return 解析生成Map<String, Object> result 对象
	 */
	@SuppressWarnings("unused")
	protected Map<String, Object> parseResponse(String response, boolean isFailure) {
		// The library calls this to build the data object that onSuccess and onFailure receive.
		return bonusInfo.parser.parse(response);
	}

	
} // end class
