/*
 * doInBackground posts the caller's JSON body to the getuserpicture service under the activity's
 * base URL, and onPostExecute hands the resulting Drawable, with the key, to
 * GoodsDetailActivity.showPicture on the main thread.
 */
package com.dorvevel.transport.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.dorvevel.transport.util.HttpUtil;

/**
 * Fetches one goods picture off the UI thread and hands it to the activity.
 */
class GoodsDetailPictureLoadTask extends AsyncTask<String, Void, Drawable> {
	final GoodsDetailActivity activity;
	/**
	 * Holds the key given by the caller, such as "billpic1", not an address. showPicture receives
	 * this key.
	 */
	private String pictureKey;

	public GoodsDetailPictureLoadTask(GoodsDetailActivity activity, String pictureKey) {
		super();
		this.activity = activity;
		this.pictureKey = pictureKey;
	}

	protected Drawable doInBackground(String... infoParams) {
		String urlStr = HttpUtil.getBaseUrl(activity) + "/push/service/getuserpicture/";
		// infoParams[0] is the JSON request body built by the caller.
		return HttpUtil.postForDrawable(urlStr, infoParams[0]);
	}
	
	@SuppressLint("NewApi")
	protected void onPostExecute(Drawable pic) {
		super.onPostExecute(pic);
		// showPicture gets postForDrawable's result as returned, with no check here.
		activity.showPicture(pictureKey, pic);
	}
	
}
