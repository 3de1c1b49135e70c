/*
 * Handles the reply to a car request made from MyCarsActivity, dismissing the progress dialog
 * passed in first. A failed request shows the connection-failure toast. On success resmsg is
 * toasted whatever the resid, and when resid is "0" loadCarGroups reloads the groups.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.R;

import org.json.JSONException;
import org.json.JSONObject;

class MyCarsRequestCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
    private final AlertDialog dialog;

    final MyCarsActivity activity;

    MyCarsRequestCallback(MyCarsActivity activity,
            AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    // parses the raw response body
    protected Object parseResponse(String responseString, boolean isFailure) {
        return null;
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
            // resid is read before the toast, so a reply without resid shows no resmsg at all and
            // goes straight to the catch.
            String resId = json.get("resid").toString();
            Toast.makeText(this.activity.getApplicationContext(),
                    json.get("resmsg").toString(), Toast.LENGTH_SHORT).show();
            // resid is compared as text, so a numeric 0 and the string "0" both match.
            if ("0".equals(resId))
                this.activity.loadCarGroups();
            return;
        } catch (JSONException e) {
            // Any JSON error, including a missing resmsg, shows the same connection-failure toast
            // as a failed request.
            e.printStackTrace();
            this.activity.showToast(R.string.connect_failure);
        }
    }
}
