/*
 * Handles the server reply to saving the self info form. The activity's helper parses the reply
 * into a map; a resid of "0" means success, any other value shows resmsg. On success, pending
 * images are uploaded, and step 0 moves the host to the car info tab with a fresh MyCarActivity
 * page, while other steps upload with the host passed in or close the page.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;

import com.dorvevel.transport.R;

import java.util.Map;

import org.apache.http.Header;

class SaveSelfInfoResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Map<String, Object>>{

	final SelfInfoActivity activity;
	
	/**
	 * Progress dialog shown while saving; it may be null, so both callbacks check before
	 * dismissing it.
	 */
	private final AlertDialog dialog;
	
	SaveSelfInfoResponseHandler(SelfInfoActivity activity,AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString, Map<String, Object> response) {
		if(dialog != null){
			dialog.dismiss();
		}
		if(response != null){
			if(response.get("resid").toString().equals("0")){
				if(activity.imageBeans != null && activity.imageBeans.size() > 0){
					// Step 0 passes null as the first argument to uploadImages and switches to the
					// car tab without waiting for the upload.
					if(activity.step == 0){
						activity.hostActivity.uploadImages(null,activity.imageBeans);
						// Marks the self info tab with style 1 and the car info tab with style 0,
						// then makes the car info view the content frame's only child.
						activity.hostActivity.updateTabStyle(activity.hostActivity.selfInfoButton, 1);
						activity.hostActivity.updateTabStyle(activity.hostActivity.carInfoButton, 0);
						activity.hostActivity.contentFrame.removeAllViews();
						activity.hostActivity.contentFrame.addView(activity.hostActivity.carInfoView);
						activity.hostActivity.myCarPage = new MyCarActivity();
						activity.hostActivity.myCarPage.init(activity.hostActivity,activity.hostActivity.infoFlag);		
						activity.hostActivity.myCarPage.loadWheelData();
						activity.hostActivity.currentPage = activity.hostActivity.myCarPage;
					}else{
						activity.hostActivity.uploadImages(activity.hostActivity,activity.imageBeans);
					}
				}else{
					if(activity.step == 0){
						activity.hostActivity.updateTabStyle(activity.hostActivity.selfInfoButton, 1);
						activity.hostActivity.updateTabStyle(activity.hostActivity.carInfoButton, 0);
						activity.hostActivity.contentFrame.removeAllViews();
						activity.hostActivity.contentFrame.addView(activity.hostActivity.carInfoView);
						activity.hostActivity.myCarPage = new MyCarActivity();
						activity.hostActivity.myCarPage.init(activity.hostActivity,activity.hostActivity.infoFlag);		
						activity.hostActivity.myCarPage.loadWheelData();	
						activity.hostActivity.currentPage = activity.hostActivity.myCarPage;
					}else{
						activity.close();
					}
				} 
			}else{
				activity.hostActivity.showMessage(response.get("resmsg").toString());
			}
		}
	}
	
	@Override
	protected Map<String, Object> parseResponse(String responseString, boolean isFailure) {
		return activity.helper.parse(responseString);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Map<String, Object> response) {
		if(dialog != null){
			dialog.dismiss();
		}
		activity.hostActivity.showToast(R.string.connect_failure);
	}
	
}
