/*
 * Handles the server reply after adding a custom line. HttpUtil.parseResponseWithToast reads the
 * raw body and shows its message, and the activity closes only when that call returns true. A
 * transport failure shows a connect-failure toast and leaves the screen open.
 */
package com.dorvevel.transport.activity;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.HttpUtil;

import org.apache.http.Header;

class AddCustomLineResponseHandler extends BaseJsonHttpResponseHandler<Object> {
    final AddCustomLineActivity activity;

    AddCustomLineResponseHandler(AddCustomLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  String content, Object map) {
        boolean result = HttpUtil.parseResponseWithToast(content,
                activity, true);
        if (result) {
            activity.finish();
        }
    }

    @Override
    protected Object parseResponse(String content, boolean isFailure) {
        // Returning null makes the typed result always null, so onSuccess works only from the raw
        // content string.
        return null;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                  Throwable error, String content, Object map) {
        activity.showToast(R.string.connect_failure);
    }

}
