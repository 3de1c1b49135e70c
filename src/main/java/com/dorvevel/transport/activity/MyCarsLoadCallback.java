/*
 * Handles the reply to a car-group load from MyCarsActivity, dismissing the progress dialog passed
 * in on every outcome. A failed request shows the connection-failure toast. On success the body is
 * read as JSON, the groups parsed by CarGroupParser replace the activity's groups list, and the
 * list is refreshed. A non-zero resid toasts the server's resmsg instead.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.R;
import com.dorvevel.transport.data.CarGroupParser;
import com.dorvevel.transport.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class MyCarsLoadCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
    private final AlertDialog dialog;

    final MyCarsActivity activity;

    MyCarsLoadCallback(MyCarsActivity activity,
            AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    // parses the raw response body
    protected Object parseResponse(String responseString, boolean isFailure) {
        // The parser's result becomes the response argument, but onSuccess reads responseString
        // again itself.
        return activity.parser.parse(responseString);
    }

    // request failed
    public void onFailure(int statusCode,
            org.apache.http.Header[] headers,
            Throwable throwable, String responseString, Object errorResponse) {
        this.dialog.dismiss();
        this.activity.showToast(R.string.connect_failure);
    }

    // request succeeded
    public void onSuccess(int statusCode,
            org.apache.http.Header[] headers, String responseString,
            Object response) {
        this.dialog.dismiss();
        try {
            JSONObject json = new JSONObject(responseString);
            LogUtils.log("HttpUtil", json.toString());
            // getInt throws when resid is missing or not numeric; that lands in the catch below
            // and shows the parse-error message.
            if (json.getInt("resid") == 0) {
                // Parsing goes into a fresh list first, so groups is cleared only after parsing
                // succeeds, and an exception from parseGroups leaves the old groups in place.
                ArrayList loadedGroups = new ArrayList();
                loadedGroups.clear();
                loadedGroups.addAll(CarGroupParser.getInstance()
                        .parseGroups(json));
                if (loadedGroups.size() > 0) {
                    // A non-empty result replaces groups entirely. refreshAdapter runs in both
                    // branches.
                    this.activity.groups.clear();
                    this.activity.groups.addAll(loadedGroups);
                    this.activity.refreshAdapter();
                    // allGroups is filled only while it is still null, so it keeps the first
                    // non-empty load and later loads leave it unchanged.
                    if (this.activity.allGroups == null) {
                        this.activity.allGroups = new ArrayList();
                        this.activity.allGroups.addAll(loadedGroups);
                    }
                } else {
                    this.activity.groups.clear();
                    this.activity.refreshAdapter();
                }
            } else {
                // With no context or no resmsg the server error is dropped silently.
                if (this.activity.context == null) {
                    return;
                }
                if (!json.has("resmsg")) {
                    return;
                }
                Toast
                        .makeText(this.activity.context,
                                json.getString("resmsg"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.showMessage("解析服务器数据出错");
        }
    }
}
