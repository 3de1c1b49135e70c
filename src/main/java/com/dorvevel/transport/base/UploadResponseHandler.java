/*
 * Tracks the responses of one uploadImages run, one handler per image, through the activity's
 * shared uploadCount and uploadFailed fields. Each success or failure adds one. Whichever response
 * makes the count equal the list size dismisses the dialog, shows a message and finishes the given
 * activity, in any arrival order. If any response failed, that message asks for a retry; otherwise
 * it is the resmsg of the last reply, parsed by the activity's parser.
 */
package com.dorvevel.transport.base;

import android.app.Activity;
import android.app.AlertDialog;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.util.ErrorLog;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 图片上传回调处理
 *
 */
class UploadResponseHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {
	final BaseActivity activity;
	private final List images;
	private final AlertDialog dialog;
	private final Activity finishActivity;

	UploadResponseHandler(BaseActivity activity, List images,
			AlertDialog dialog, Activity finishActivity) {
		this.activity = activity;
		this.images = images;
		this.dialog = dialog;
		this.finishActivity = finishActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString, Map<String, Object> entity) {
		activity.uploadCount++;
		ErrorLog.info(activity.tag, "upLoad pic onSuccess " + (activity.uploadCount));
		// Only the last response ends the run; a null entity there shows no message but still
		// finishes the activity.
		if (activity.uploadCount == images.size()) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (activity.uploadFailed) {
				activity.showMessage("请您重新上传失败的图片！");
			} else if (entity != null) {
				// Both branches show resmsg; a resid of "0" only adds the success log line.
				if (entity.get("resid").toString().equals("0")) {
					activity.showMessage(entity.get("resmsg").toString());
					ErrorLog.info(activity.tag, "upLoad pic onSuccess all");
				} else {
					activity.showMessage(entity.get("resmsg").toString());
				}
			}

			if (finishActivity != null) {
				finishActivity.finish();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, Map<String, Object> entity) {
		activity.uploadCount++;
		// Marks the run as failed, so a later final success still shows the retry message.
		activity.uploadFailed = true;
		ErrorLog.info(activity.tag, "upLoad pic onFailure "
				+ (activity.uploadCount) + "  throwable：" + throwable.getMessage());
		if (activity.uploadCount == images.size()) {
			if (dialog != null) {
				dialog.dismiss();
			}
			ErrorLog.info(activity.tag, "upLoad pic onFailure anyone");
			activity.showMessage("请您重新上传失败的图片！");
			if (finishActivity != null) {
				finishActivity.finish();
			}
		}
	}

	@Override
	protected Map<String, Object> parseResponse(String responseBody,
			boolean isFailure) {
		ErrorLog.info(activity.tag, "upLoad pic parseResponse " + responseBody);
		return activity.parser.parse(responseBody);
	}
}
