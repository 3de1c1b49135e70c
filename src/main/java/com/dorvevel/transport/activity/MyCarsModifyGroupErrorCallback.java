package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevel.transport.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A successful response leads to nothing beyond dismissing the progress dialog. Only a non-zero
 * resid, with a context and a resmsg present, produces a toast.
 */
class MyCarsModifyGroupErrorCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
    private final AlertDialog dialog;

    final MyCarsModifyGroupActivity activity;

    MyCarsModifyGroupErrorCallback(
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
            // getInt is evaluated first, so a missing resid throws and shows the parse-error
            // message.
            if (localJSONObject.getInt("resid") != 0
                    && this.activity.context != null
                    && localJSONObject.has("resmsg")) {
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
