package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.R;
import com.dorvevel.transport.data.CarGroupParser;
import com.dorvevel.transport.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Handles the group-list response for MyCarsActivity. Every outcome dismisses the progress dialog
 * first, so it never stays on screen.
 */
class MyCarsLoadCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
    private final AlertDialog dialog;

    final MyCarsActivity activity;

    MyCarsLoadCallback(MyCarsActivity paramMyCarsActivity,
            AlertDialog paramAlertDialog) {
        this.activity = paramMyCarsActivity;
        this.dialog = paramAlertDialog;
    }

    // parses the raw response body
    protected Object parseResponse(String paramString, boolean paramBoolean) {
        // Delegates to activity.parser. The success handler below parses the raw string again on
        // its own.
        return activity.parser.parse(paramString);
    }

    // request failed
    public void onFailure(int paramInt,
            org.apache.http.Header[] paramArrayOfHeader,
            Throwable paramThrowable, String paramString, Object paramObject) {
        this.dialog.dismiss();
        this.activity.showToast(R.string.connect_failure);
    }

    // request succeeded
    public void onSuccess(int paramInt,
            org.apache.http.Header[] paramArrayOfHeader, String paramString,
            Object paramObject) {
        this.dialog.dismiss();
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            LogUtils.log("HttpUtil", localJSONObject.toString());
            // getInt throws if resid is missing or not numeric. That lands in the catch below,
            // which shows the parse-error message.
            if (localJSONObject.getInt("resid") == 0) {
                ArrayList localArrayList = new ArrayList();
                localArrayList.clear();
                localArrayList.addAll(CarGroupParser.getInstance()
                        .parseGroups(localJSONObject));
                if (localArrayList.size() > 0) {
                    // A non-empty result replaces groups entirely. refreshAdapter runs in both
                    // branches.
                    this.activity.groups.clear();
                    this.activity.groups.addAll(localArrayList);
                    this.activity.refreshAdapter();
                    // allGroups is filled only on the first successful load, while it is null.
                    // Later loads leave it untouched.
                    if (this.activity.allGroups == null) {
                        this.activity.allGroups = new ArrayList();
                        this.activity.allGroups.addAll(localArrayList);
                    }
                } else {
                    // An empty result still clears groups, so stale rows never remain, but
                    // allGroups keeps its old contents.
                    this.activity.groups.clear();
                    this.activity.refreshAdapter();
                }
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
