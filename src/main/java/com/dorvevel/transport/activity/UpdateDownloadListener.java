/*
 * Opens the update dialog with the message and download URL that AppVersionHandler stores on
 * UpdateActivity when resid is 0.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class UpdateDownloadListener implements android.view.View.OnClickListener
{
	final UpdateActivity updateActivity;
	
	UpdateDownloadListener(UpdateActivity activity)
	{
		this.updateActivity = activity;
	}
	
	@Override
	public void onClick(View arg0)
	{
		updateActivity.showUpdateDialog(updateActivity.updateMessage, updateActivity.downloadUrl);
	}
	
}
