package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a group change response. On resid 0 it closes the edit dialog, if one exists, and
 * reloads the groups.
 */
class MyCarsModifyGroupUpdateCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
    private final AlertDialog dialog;

    final MyCarsModifyGroupActivity activity;

    MyCarsModifyGroupUpdateCallback(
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
                // groupEditDialog can be null. The reload runs either way.
                if (this.activity.groupEditDialog != null) {
                    this.activity.groupEditDialog.dismiss();
                }
                this.activity.loadGroups();
            } else {
                // With no context or no resmsg the error is dropped without any feedback.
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
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
            this.activity.showMessage("解析服务器数据出错");
        }
    }
}
