/*
 * Handles the reply to a car lookup by phone number, parsing the raw JSON by hand in onSuccess
 * instead of in parseResponse. The server message is toasted; a resid of "-1" opens a prompt
 * offering to notify the number's owner, and "0" fills the owner name, phone and plate fields,
 * stores the car id on the activity and shows the add-car button. Any other resid hides that
 * button. The progress bar is hidden after both success and failure.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.LogUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class QueryCarInfoHandler extends BaseJsonHttpResponseHandler<Object> {
	/**
	 * Package-visible so the prompt's button listeners can reach the activity through this
	 * handler.
	 */
	final QueryActivity activity;
	private final String phone;

	QueryCarInfoHandler(QueryActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	protected Object parseResponse(String rawJsonData, boolean isFailure) {
		System.out.println("--------------"+rawJsonData);
		// The typed response is always null; onSuccess parses rawJsonData directly.
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonData, Object response) {
		try {
			// A missing resid or resmsg key throws JSONException, which skips the toast and every
			// view update below.
			JSONObject jsonObject = new JSONObject(rawJsonData);
			String result = jsonObject.get("resid").toString();
			String message = jsonObject.get("resmsg").toString();
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			
			// "-1" is the no-car case named in the prompt text; its two buttons either send a
			// message to phone or just close.
			if ("-1".equals(result)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("通知好友");
				builder.setMessage("该号码还没有车辆,马上通知朋友一起赚钱吧！！！");
				builder.setPositiveButton("通知好友", new NotifyFriendClickListener(this, phone));
				builder.setNegativeButton("暂不通知", new CancelNotifyClickListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
				// Touching outside no longer closes the prompt, so the user has to answer it
				// through a button or back.
				dialog.setCanceledOnTouchOutside(false);
			}
			
			// 查询成功
			if ("0".equals(result)) {
				String carman = jsonObject.get("name").toString();
				// The value is discarded, but a missing userid still throws and skips the field
				// updates and the button change.
				jsonObject.get("userid").toString();
				String carmobile = jsonObject.get("mobileno").toString();
				String carsite = jsonObject.get("platenumber").toString();
				// Kept on the activity instead of displayed.
				activity.carId = jsonObject.get("car_info_id").toString();
				
				activity.nameText.setText("车主姓名：" + carman);
				activity.telText.setText("联系电话：" + carmobile);
				activity.carNoText.setText("车  牌  号："+ carsite);
				activity.addCarButton.setVisibility(View.VISIBLE);
			} else {
				activity.addCarButton.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also runs after a JSONException, so the spinner is hidden even for unparseable replies.
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String rawJsonData, Object errorResponse) {
		LogUtils.log(activity.pageName, "onFailure:" + rawJsonData);
		activity.progressBar.setVisibility(View.GONE);
		Toast.makeText(activity, R.string.connect_failure, Toast.LENGTH_SHORT).show();
	}

}
