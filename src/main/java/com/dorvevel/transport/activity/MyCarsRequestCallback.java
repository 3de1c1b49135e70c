package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a response that carries only a status. resmsg is always toasted, and a resid of "0"
 * reloads the car groups.
 */
class MyCarsRequestCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
    private final AlertDialog dialog;

    final MyCarsActivity activity;

    MyCarsRequestCallback(MyCarsActivity paramMyCarsActivity,
            AlertDialog paramAlertDialog) {
        this.activity = paramMyCarsActivity;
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
        this.activity.showToast(R.string.connect_failure);
    }

    // request succeeded
    public void onSuccess(int paramInt,
            org.apache.http.Header[] paramArrayOfHeader, String paramString,
            Object paramObject) {
        this.dialog.dismiss();
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            // toString makes a numeric 0 and a string "0" compare alike in the check below.
            String resId = localJSONObject.get("resid").toString();
            Toast.makeText(this.activity.getApplicationContext(),
                    localJSONObject.get("resmsg").toString(), Toast.LENGTH_SHORT).show();
            if ("0".equals(resId))
                this.activity.loadCarGroups();
            return;
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
            this.activity.showToast(R.string.connect_failure);
        }
    }
}
