/*
 * Loads one user picture in the background from the getuserpicture service, using the base URL of
 * activity.hostActivity, then calls SelfInfoActivity.showImage on the main thread with the
 * constructor's type name, params map, the Drawable and the checked value.
 */
package com.dorvevel.transport.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.dorvevel.transport.util.HttpUtil;

import java.util.Map;

/**
 * Fetches one user picture off the main thread, then passes it to showImage with the type, checked
 * flag and params from the constructor.
 */
class SelfInfoPictureLoadTask extends AsyncTask {
	final SelfInfoActivity activity;
	
	private String typeName;
	private String checked;
	/**
	 * Separate from doInBackground's params: this map is only handed to showImage, never sent.
	 */
	private Map<String,Object> params;
	public SelfInfoPictureLoadTask(SelfInfoActivity activity,String typeName,String checked,Map<String,Object> params){
		this.activity = activity;
		this.typeName = typeName;
		this.checked = checked;
		this.params = params;
	}
	
	/**
	 * The cast only succeeds when execute was given a String array.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// params[0] is the JSON request body built by the load handler.
		return loadPicture((String[]) params);
	}
	
	@Override
	protected void onPostExecute(Object d) {
		showPicture((Drawable) d);
	}
	
	/**
	 * Needs at least one element; params[0] is posted unchanged as the request body.
	 */
	protected Drawable loadPicture(String... params){
		//加载图片
		String baseUrl = HttpUtil.getBaseUrl(this.activity.hostActivity);
		Drawable drawable = HttpUtil.postForDrawable(baseUrl + "/push/service/getuserpicture/", params[0]);
		return drawable;
		
	}
	
	@SuppressLint("NewApi")
	protected void showPicture(Drawable result){
		super.onPostExecute(result);
		// Runs on the main thread after the fetch, so showImage may touch views.
		activity.showImage(typeName,params,result,checked);	
	}
}
