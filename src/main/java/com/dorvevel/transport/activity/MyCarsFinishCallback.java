package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.R;

import org.json.JSONException;
import org.json.JSONObject;

class MyCarsFinishCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
    private final AlertDialog dialog;

    final MyCarsActivity activity;

    MyCarsFinishCallback(MyCarsActivity paramMyCarsActivity,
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
            // resmsg is toasted whatever the resid, and the activity finishes only when resid is
            // "0", so a refused assignment can be tried again.
            Toast.makeText(this.activity.getApplicationContext(),
                    localJSONObject.get("resmsg").toString(), Toast.LENGTH_SHORT).show();
            if ("0".equals(localJSONObject.get("resid").toString())) {
                this.activity.finish();
            }
            return;
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
