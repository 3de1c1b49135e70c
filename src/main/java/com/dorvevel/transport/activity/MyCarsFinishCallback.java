/*
 * Handles the HTTP reply to a request made from MyCarsActivity, dismissing the progress dialog
 * passed in on every outcome. A failed request shows the connection-failure toast. A successful
 * one is read as JSON from the raw body, its resmsg is toasted, and the activity finishes when
 * resid is "0".
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.R;

import org.json.JSONException;
import org.json.JSONObject;

class MyCarsFinishCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
    private final AlertDialog dialog;

    final MyCarsActivity activity;

    MyCarsFinishCallback(MyCarsActivity activity,
            AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    // parses the raw response body
    protected Object parseResponse(String responseString, boolean isFailure) {
        // Nothing is parsed here, so the response argument handed to both callbacks is null and
        // onSuccess works from responseString.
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
            // resmsg is toasted whatever the resid, and the activity finishes only when resid is
            // "0", so a refused assignment can be tried again.
            Toast.makeText(this.activity.getApplicationContext(),
                    json.get("resmsg").toString(), Toast.LENGTH_SHORT).show();
            if ("0".equals(json.get("resid").toString())) {
                this.activity.finish();
            }
            return;
        } catch (JSONException e) {
            // A non-JSON body or a missing resmsg ends here with no toast, and a missing resid
            // ends here after the toast; the activity stays open.
            e.printStackTrace();
        }
    }
}
