package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the group-list response for MyCarsModifyGroupActivity. It catches any Exception, so a
 * failure inside parseGroups also shows the parse-error message.
 */
class MyCarsModifyGroupLoadCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
    private final AlertDialog dialog;

    final MyCarsModifyGroupActivity activity;

    MyCarsModifyGroupLoadCallback(
            MyCarsModifyGroupActivity paramMyCarsModifyGroupActivity,
            AlertDialog paramAlertDialog) {
        this.activity = paramMyCarsModifyGroupActivity;
        this.dialog = paramAlertDialog;
    }

    // parses the raw response body
    protected Object parseResponse(String paramString, boolean paramBoolean) {
        return null;
    }

    // request failed
    public void onFailure(int paramInt,
            org.apache.http.Header[] paramArrayOfHeader,
            Throwable paramThrowable, String paramString, Object paramObject) {
        this.dialog.dismiss();
        this.activity.showMessage("请求失败，请稍后再试");
    }

    // request succeeded
    public void onSuccess(int paramInt,
            org.apache.http.Header[] paramArrayOfHeader, String paramString,
            Object paramObject) {
        this.dialog.dismiss();
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            LogUtils.log("HttpUtil", localJSONObject.toString());
            if (localJSONObject.getInt("resid") == 0) {
                // optJSONArray yields null when data is absent or not an array, and parseGroups
                // receives that null as is.
                JSONArray data = localJSONObject
                        .optJSONArray("data");
                this.activity.parseGroups(data);
                this.activity.createGroupAdapter();
            } else {
                // With no context or no resmsg the server error is dropped silently.
                if (this.activity.context == null) {
                    return;
                }
                if (!localJSONObject.has("resmsg")) {
                    return;
                }
                Toast
                        .makeText(this.activity.context,
                                localJSONObject.getString("resmsg"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            this.activity.showMessage("解析服务器数据出错");
        }
    }
}
