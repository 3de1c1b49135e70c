/*
 * Handles the reply to submitting insurance details from InsuranceClauseActivity. parseResponse
 * builds a map with the activity's parser, and both outcomes dismiss the dialog passed in before
 * anything else. When resid is "0", the user is taken to InsuranceNotProtectListActivity with the
 * same billNo and the clause screen finishes. A non-zero resid shows resmsg, while a null map or a
 * transport failure shows the connect_failure toast.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorvevel.transport.R;

import java.util.Map;

import org.apache.http.Header;

// 提交保险信息
class InsuranceSubmitHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	final InsuranceClauseActivity activity;
	private final AlertDialog dialog;
	private final String billNo;
	
	InsuranceSubmitHandler(InsuranceClauseActivity activity, final AlertDialog dialog, String billNo) {
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.billNo = billNo;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response,
			Object data) {
		Map<String, Object> result = (Map<String, Object>) data;
		handleSubmitResponse(statusCode, headers, response, result);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable error, String response, Object data) {
		handleSubmitFailure(statusCode, headers, error, response, (Map<String, Object>) data);
	}
	
	public void handleSubmitResponse(int statusCode, Header[] headers, final String response, final Map<String, Object> result) {
		dialog.dismiss();
		if (result != null) {
			// String.valueOf turns a missing resid into "null" rather than throwing, so that case
			// falls to the message branch.
			if(String.valueOf(result.get("resid")).equals("0")) {
				
				Intent goodsIntent = new Intent(activity,
						InsuranceNotProtectListActivity.class);
				// The next screen receives, as the "billNo" extra, the same bill number this
				// handler was built with.
				goodsIntent.putExtra("billNo", billNo);
				activity.startActivity(goodsIntent);
				// Calling finish after startActivity removes the clause screen from the back
				// stack, so pressing back does not return to the submitted form.
				activity.finish();
			} else {
				activity.showMessage(String.valueOf(result.get("resmsg")));
			}
		} else
			activity.showToast(R.string.connect_failure);
	}
	
	public void handleSubmitFailure(int statusCode , Header[] headers,
			Throwable error, String s, Map<String, Object> result) {
		dialog.dismiss();
		activity.showToast(R.string.connect_failure);
	}

	/**
	 * 解析接口返回jsonstring 生成对象
	 * @param response 接口返回jsonstring
	 * @return 解析生成Map<String, Object> result 对象
	 */
	@SuppressWarnings("unused")
	protected Map<String, Object> parseResponse(String response, boolean isFailure) {
		// The library calls this to build the data object handed to onSuccess and onFailure.
		return activity.parser.parse(response);
	}
	
}
