/*
 * Confirm handler for the update dialog: after dismissing it, the handler starts the APK download
 * through the ApkDownloader instance, or shows app_update_fail when the URL is empty.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dorvevel.transport.R;
import com.dorvevel.transport.util.ApkDownloader;
import com.dorvevel.transport.util.NetworkUtils;

/**
 * 更新程序对话框监听器
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener
{
	private final String apkUrl;
	final UpdateActivity updateActivity;

	UpdateConfirmListener(UpdateActivity activity, String apkUrl)
	{
		this.updateActivity = activity;
		this.apkUrl = apkUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// The test is NetworkUtils.isEmpty, not a URL format check, so any non-empty text is
		// passed to the downloader.
		if (NetworkUtils.isEmpty(apkUrl))
		{
			Toast.makeText(updateActivity.context, updateActivity.getString(R.string.app_update_fail), Toast.LENGTH_SHORT).show();
		}
		else
		{
			ApkDownloader.getInstance(updateActivity.context).startDownload(apkUrl);
		}
	}
}
