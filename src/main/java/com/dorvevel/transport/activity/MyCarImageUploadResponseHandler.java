/*
 * Handles the reply to saving the car record, which must succeed before its images are sent. On
 * resid "0" with no pending images, the activity closes. Otherwise each image in imageList is
 * tagged with the returned "fid" as its connect id, and the list is handed to uploadImages. Any
 * other resid shows the server message.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;

import com.dorvevel.transport.R;

import java.util.Map;

import org.apache.http.Header;

/**
 * Http请求响应接口。
 */
class MyCarImageUploadResponseHandler extends
		com.loopj.android.http.BaseJsonHttpResponseHandler<Map<String, Object>> {

	final MyCarActivity activity;
	private final AlertDialog dialog;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarImageUploadResponseHandler(MyCarActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	protected Map<String, Object> parseResponse(String content, boolean isFailure) {
		return parseMap(content, isFailure);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			Map<String, Object> map) {
		// The dialog may be null, so both callbacks check it before dismissing.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (map != null) {
			String resId = map.get("resid").toString(); // 请求id
			if (resId.equals("0")) {
				if (activity.imageList == null || activity.imageList.size() == 0) {
					activity.finishActivity();
				} else {
					for (int i = 0; i < activity.imageList.size(); i++) {
						// Every image receives the same fid, which links all of them to the one
						// saved record.
						activity.imageList.get(i).setConnectid(map.get("fid").toString());
					}
					activity.activity.uploadImages(activity.activity, activity.imageList);
				}
			} else {
				activity.activity.showMessage(map.get("resmsg").toString());
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonResponse,
			Map<String, Object> map) {
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.activity.showToast(R.string.connect_failure);
	}

	protected Map<String, Object> parseMap(String rawJsonResponse, boolean isFailure) {
		return activity.activity.parser.parse(rawJsonResponse);
	}
}
