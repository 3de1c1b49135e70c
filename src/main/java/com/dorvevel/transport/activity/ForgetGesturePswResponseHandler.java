/*
 * Handles the server reply to a forgotten-gesture-password request. The body is parsed by the
 * activity's parser, and the loading dialog closes first on every outcome. With resid "0" the
 * server message is shown. Only when error_times is also 0 does the user move to
 * TransportBeanMain, with the shared lock time and error count reset and any recorded unlock
 * screen closed. Other resid values show the server message; an unparsable body or a transport
 * failure shows a connect-failure toast.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.AppConstants;
import com.dorvevel.transport.R;
import com.dorvevel.transport.pay.UnlockGesturePasswordActivity;
import com.dorvevel.transport.pay.util.DbManager;

import java.util.Map;

import org.apache.http.Header;

/**
 * 手势密码忘记密码处理
 */
class ForgetGesturePswResponseHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {
    final ForgetGesturePswActivity activity;
    private final AlertDialog dialog;

    ForgetGesturePswResponseHandler(ForgetGesturePswActivity activity,
                                    AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected Map<String, Object> parseResponse(String content,
                                    boolean isFailure) {
        return activity.parser.parse(content);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  String content, Map<String, Object> map) {
       dialog.dismiss();
        if (map != null) {
            String temp = map.get("resid").toString();
            if (temp.equals("0")) {
                temp = String.valueOf(map.get("resmsg"));
                activity.showMessage(temp);
                temp = String.valueOf(map.get("error_times"));
                // error_times must be an integer string. The text "null" from a missing key, or
                // any other non-numeric text, makes parseInt throw NumberFormatException.
                int errorTimes = Integer.parseInt(temp);
                if (errorTimes == 0) {
                    Intent intent = new Intent(activity,
                            TransportBeanMain.class);
                    activity.startActivity(intent);
                    activity.finish();
                    // 错误次数为0时，锁定时间和错误次数都置为0
                    AppConstants.lockTime = 0;
                    // These static values are shared across screens, so resetting them here
                    // affects the next gesture unlock check.
                    AppConstants.errorCount = 0;

                    DbManager.instance.getInstance(activity
                            .getApplicationContext());
                    if (UnlockGesturePasswordActivity.instance != null) {
                        UnlockGesturePasswordActivity.instance.finish();
                    }
                }
            } else {
                activity.showMessage(String.valueOf(map.get("resmsg")));
            }
        } else {
            activity.showToast(R.string.connect_failure);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                  Throwable error, String content, Map<String, Object> map) {
       dialog.dismiss();
        activity.showToast(R.string.connect_failure);
    }

}
