/*
 * Reports only the failures of a request from MyCarsModifyGroupActivity, dismissing the progress
 * dialog passed in on every outcome. A failed request shows a retry-later message, and a reply
 * with a non-zero resid shows resmsg. A reply with resid 0 does nothing beyond closing that
 * dialog.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MyCarsModifyGroupErrorCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
    private final AlertDialog dialog;

    final MyCarsModifyGroupActivity activity;

    MyCarsModifyGroupErrorCallback(
            MyCarsModifyGroupActivity activity,
            AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    // parses the raw response body
    protected Object parseResponse(String responseString, boolean isFailure) {
        // Returns null, so onSuccess parses responseString itself.
        return null;
    }

    // request failed
    public void onFailure(int statusCode,
            org.apache.http.Header[] headers,
            Throwable throwable, String responseString, Object errorResponse) {
        this.dialog.dismiss();
        this.activity.showMessage("请求失败，请稍后再试");
    }

    // request succeeded
    public void onSuccess(int statusCode,
            org.apache.http.Header[] headers, String responseString,
            Object response) {
        this.dialog.dismiss();
        try {
            JSONObject json = new JSONObject(responseString);
            LogUtils.log("HttpUtil", json.toString());
            // The checks run left to right, so resid is read first. A missing resid throws into
            // the catch even when resmsg is present. A null context or an absent resmsg skips the
            // toast with no message.
            if (json.getInt("resid") != 0
                    && this.activity.context != null
                    && json.has("resmsg")) {
                Toast
                        .makeText(this.activity.context,
                                json.getString("resmsg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.showMessage("解析服务器数据出错");
        }
    }
}
