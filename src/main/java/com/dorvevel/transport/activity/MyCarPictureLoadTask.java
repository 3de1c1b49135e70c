/*
 * Downloads one car picture off the UI thread and hands it to MyCarActivity.showPhoto.
 * doInBackground posts the first string argument, a JSON request body, to the getuserpicture path
 * under the app's base URL. onPostExecute then passes the resulting Drawable to the activity,
 * together with the type, checked flag and size params given at construction.
 */
package com.dorvevel.transport.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.dorvevel.transport.util.HttpUtil;

import java.util.Map;

/**
 * 异步加载并显示车辆图片。
 */
class MyCarPictureLoadTask extends AsyncTask<String, Void, Drawable> {

	final MyCarActivity activity;

	private String type;
	private String checked;
	private Map<String, Object> params;

	public MyCarPictureLoadTask(MyCarActivity activity, String type, String checked,
			Map<String, Object> params) {
		this.activity = activity;
		this.type = type;
		this.checked = checked;
		this.params = params;
	}

	protected Drawable loadPicture(String... strings) {
		return HttpUtil.postForDrawable(
				new StringBuilder(String.valueOf(HttpUtil.getBaseUrl(activity.activity)))
						.append("/push/service/getuserpicture/").toString(), strings[0]);
	}

	@SuppressLint("NewApi")
	protected void showPicture(Drawable rawJsonResponse) {
		super.onPostExecute(rawJsonResponse);
		activity.showPhoto(type, params, rawJsonResponse, checked);
	}

	@Override
	protected Drawable doInBackground(String... params) {
		return loadPicture(params);
	}

	@Override
	protected void onPostExecute(Drawable result) {
		showPicture(result);
	}
}
