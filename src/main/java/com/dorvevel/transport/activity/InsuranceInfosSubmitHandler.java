/*
 * Receives the reply to the insurance submission, and both outcomes dismiss the loading dialog
 * first. On resid "0" it opens InsuranceDetailsActivity with the order number, the start time and
 * driver data captured at submit, and the premium figures read from the reply, then finishes the
 * form. Any other resid shows resmsg, and a failed request shows a fixed retry message.
 * parseResponse turns the body into the map the library passes to both callbacks.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

/**
 * 提交投保信息异步回调
 */
class InsuranceInfosSubmitHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {
	final InsuranceInfosActivity activity;
	private final AlertDialog loadingDialog;
	/**
	 * The start time and the driver names and card numbers are captured at submit time and passed
	 * on unchanged to the details screen.
	 */
	private final String begain_time;
	private final String driverName1; 
	private final String driverIdCardNo1;
	private final String driverName2;
	private final String driverIdCardNo2;

	InsuranceInfosSubmitHandler(InsuranceInfosActivity activity, AlertDialog loadingDialog,
			String beg_time, String name1, String card1, String name2, String card2) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
		this.begain_time = beg_time;
		this.driverName1 = name1;
		this.driverIdCardNo1 = card1;
		this.driverName2 = name2;
		this.driverIdCardNo2 = card2;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Map<String, Object> map) {
		loadingDialog.dismiss();

		// HttpUtil.parseResponse must accept the raw response and the map must be non-null before
		// resid is read. Otherwise nothing more is shown.
		if (com.dorvevel.transport.util.HttpUtil.parseResponse(response, activity) && map != null) {
			
			// resid is compared through its string form, so the reply must carry the key; a
			// missing one throws here.
			if (map.get("resid").toString().equals("0")) {

				Intent intent = new Intent(activity,
						InsuranceDetailsActivity.class);
				Bundle bundle = new Bundle();
				// billNo is read from the activity when the reply arrives, unlike the other
				// values, which were fixed in the constructor.
				bundle.putString("billno", activity.billNo);//订单号
				bundle.putString("begain_time", begain_time);//开始时间
				bundle.putString("driverName1", driverName1);//驾驶员1
				bundle.putString("driverIdCardNo1", driverIdCardNo1);
				bundle.putString("driverName2", driverName2);//驾驶员2
				bundle.putString("driverIdCardNo2", driverIdCardNo2);
				// Every premium key is read with toString, so each must be present in a resid "0"
				// reply.
				bundle.putString("premium", map.get("premium").toString());
				bundle.putString("premium_money",map.get("premium_money").toString());//保费
				bundle.putString("ins_nums", map.get("ins_nums").toString());//投保人数
				bundle.putString("ins_coverage", map.get("ins_coverage").toString());//投保保额
				bundle.putString("ins_money_str", map.get("ins_money_str").toString());
				bundle.putString("ins_coverage_pel", map.get("ins_coverage_pel").toString());
				intent.putExtras(bundle);
				activity.startActivity(intent);
				// The form is finished, so going back from the details screen does not return to
				// it.
				activity.finish();

			} else {
				// Any resid other than "0" reaches here, and resmsg must then be present.
				activity.showMessage(map.get("resmsg").toString());
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String str, Map<String, Object> map) {
		loadingDialog.dismiss();
		
		// Shown for every failure, whatever status code or body the server sent.
		activity.showMessage("请求失败，请稍后再试");
	}

	@Override
	protected Map<String, Object> parseResponse(String content, boolean isFailure) {
		// The same parser handles success and failure bodies, since isFailure is not consulted.
		return activity.parser.parse(content);
	}
}
