/*
 * Handles the server's answer to a pay-password change. The activity's parser turns the body into
 * a map, and onSuccess dismisses the dialog before reading "resid". On "0" with modifyFlag 0, the
 * screen simply closes. On "0" with any other flag, any open gesture-unlock and forgot-gesture
 * screens are also closed through their static instance fields, and TransportBeanMain is opened.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorvevel.transport.R;
import com.dorvevel.transport.pay.UnlockGesturePasswordActivity;

import java.util.Map;

import org.apache.http.Header;

/**
 * Http请求响应接口。
 */
class ModifyTopUpPswResponseHandler extends
		com.loopj.android.http.BaseJsonHttpResponseHandler<Map<String, Object>> {

	final ModifyTransportBeansTopUpPswActivity activity;
	private final AlertDialog dialog;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	ModifyTopUpPswResponseHandler(ModifyTransportBeansTopUpPswActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	protected Map<String, Object> parseResponse(String content, boolean isFailure) {
		return parseMap(content, isFailure);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Map<String, Object> map) {
		dialog.dismiss();
		if (map != null) {
			String resId = map.get("resid").toString(); // 请求id
			if (resId.equals("0")) {
				if (activity.modifyFlag == 0) {
					activity.finish();
				} else {
					if (UnlockGesturePasswordActivity.instance != null) {
						UnlockGesturePasswordActivity.instance.finish();
					}
					if (ForgetGesturePswActivity.instance != null) {
						// 修改成功后finish掉忘记手势密码页面
						ForgetGesturePswActivity.instance.finish();
					}
					Intent intent = new Intent(activity, TransportBeanMain.class);
					activity.startActivity(intent);
					activity.finish();
				}
			} 
			// The server message is shown for every parsed reply, whether it succeeded or not,
			// after the finish calls above have been issued.
			activity.showMessage(String.valueOf(map.get("resmsg")));
		} else {
			// A null map is reported with the same toast as a network failure.
			activity.showToast(R.string.connect_failure);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonResponse,
			Map<String, Object> map) {
		dialog.dismiss();
		activity.showToast(R.string.connect_failure);
	}

	protected Map<String, Object> parseMap(String rawJsonResponse, boolean isFailure) {
		return activity.parser.parse(rawJsonResponse);
	}
}
