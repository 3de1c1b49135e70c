/*
 * Handles the reply to a log file upload made for BaseFragmentActivity. The body is not parsed
 * into an object; onSuccess passes the raw string to HttpUtil.parseResponseWithToast, and only
 * when that returns true deletes the file and calls AnalyticsUtil.recordUse. Failures do nothing,
 * so the file is kept.
 */
package com.dorvevel.transport.base;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

import com.dorvevel.transport.util.AnalyticsUtil;
import com.dorvevel.transport.util.HttpUtil;

class LogUploadHandler extends BaseJsonHttpResponseHandler<Object> {
    final BaseFragmentActivity activity;
    private final File logFile;

    LogUploadHandler(BaseFragmentActivity activity, File logFile) {
        this.activity = activity;
        this.logFile = logFile;
    }

    @Override
    protected Object parseResponse(String responseString, boolean asJsonArray) {
        // Returning null means the response argument of onSuccess is always null.
        return null;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
        if (HttpUtil.parseResponseWithToast(responseString, activity, false)) {
            System.out.println("上传日志");
            // 删除已上传的日志文件
            if (logFile.exists()) {
                logFile.delete();
            }
            AnalyticsUtil.recordUse(activity.getApplicationContext());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString, Object response) {
    }
}
