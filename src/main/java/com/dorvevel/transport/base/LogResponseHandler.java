/*
 * Callback for the log post made by BaseActivity.uploadLog; the body is never parsed. On success
 * it empties the activity's logBuffer so the next post starts fresh. On failure the buffer is kept
 * and later lines are added after it.
 */
package com.dorvevel.transport.base;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

class LogResponseHandler extends BaseJsonHttpResponseHandler<Object> {
	final BaseActivity activity;
	LogResponseHandler(BaseActivity activity) {
        this.activity = activity;
    }
	@Override
    protected Object parseResponse(String responseBody, boolean isFailure) {
        return null;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString,
                          Object entity) {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object entity) {
        activity
				.logBuffer.delete(0, activity.logBuffer.length());
    }

}
