/*
 * Turns the reply to loadWaybills into changes to WaybillFragment's list. parseResponse maps the
 * JSON with Gson, and onSuccess then acts on resid. Every path ends the pull-to-refresh with
 * onRefreshComplete, passing true only when resid is 0.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.activity.LoginActivity;
import com.dorvevel.transport.bean.WaybillListBean;
import com.dorvevel.transport.util.LogUtils;
import com.dorvevel.transport.util.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.apache.http.Header;

class WaybillResponseHandler extends BaseJsonHttpResponseHandler<WaybillListBean> {
	final WaybillFragment fragment;
	/**
	 * Index the request was sent with; 0 means the reply replaces the list instead of extending
	 * it.
	 */
	private final int requestIndex;
	
	WaybillResponseHandler(WaybillFragment fragment,int requestIndex) {
		this.fragment=fragment;
		this.requestIndex=requestIndex;
	}

	@Override
	protected WaybillListBean parseResponse(String content, boolean isFailure) {
		LogUtils.debug(fragment.httpTag,content);
		Gson gson=new Gson();
		WaybillListBean waybill;
		// Malformed JSON is logged and yields null, which onSuccess treats as a failed refresh.
		try {
			waybill=gson.fromJson(content, WaybillListBean.class);
		} catch (JsonSyntaxException e) {
			LogUtils.debug(fragment.httpTag, e.toString());
			waybill=null;
		}
		return waybill;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawResponse,
			WaybillListBean response) {
		if(response!=null){
			if(response.getResid()==0)//请求成功
			{
				fragment.pullListView.onRefreshComplete(true);
				// The list is cleared only after a successful reply, so a failed reload keeps the
				// old rows.
				if(requestIndex==0)
				{
					fragment.waybills.clear();
				}
				fragment.waybills.addAll(response.getData());
				if (fragment.waybillAdapter != null) {
					fragment.waybillAdapter.notifyDataSetChanged();
				}
			}else if(response.getResid()==-404){//需重新登录
				// For resid -404 the refresh ends as failed, user info is cleared through
				// UserUtils, and LoginActivity is started.
				fragment.pullListView.onRefreshComplete(false);
				UserUtils.clearUserInfo(fragment.getActivity());
				Intent intent=new Intent(fragment.getActivity(),LoginActivity.class);
				fragment.startActivity(intent);
			}else {
				fragment.pullListView.onRefreshComplete(false);
			}
		}else {
			fragment.pullListView.onRefreshComplete(false);
			
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String rawResponse, WaybillListBean errorResponse) {
		// On a connection failure the list is left unchanged, and only a toast and the refresh end
		// follow.
		fragment.showToastRes(R.string.connect_failure);
		fragment.pullListView.onRefreshComplete(false);
	}
}
