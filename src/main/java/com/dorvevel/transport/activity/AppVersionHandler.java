/*
 * Handles the version-check response for UpdateActivity. parseResponse turns the body into an
 * AppVersionBean with Gson, and onSuccess either reveals the update button or reports the app as
 * current. Both callbacks first dismiss the activity's loading dialog. The message and download
 * URL stored on the activity are what UpdateDownloadListener later passes to showUpdateDialog.
 */
package com.dorvevel.transport.activity;

import android.view.View;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.AppVersionBean;
import com.dorvevel.transport.util.LogUtils;
import com.dorvevel.transport.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.apache.http.Header;

/**
 * 检查版本更新Handle类
 */
class AppVersionHandler extends BaseJsonHttpResponseHandler<Object>
{
	private final String currentVersion;
	final UpdateActivity updateActivity;
	
	AppVersionHandler(UpdateActivity activity, String currentVersion)
	{
		this.updateActivity = activity;
		this.currentVersion = currentVersion;
	}
	
	@Override
	protected Object parseResponse(String response, boolean isFailure)
	{
		LogUtils.debug("UpdateActivity", "parseResponse:" + response);
		Gson gson = new Gson();
		AppVersionBean appVersion = null;
		// Malformed JSON is swallowed, so the method returns null and onSuccess falls through to
		// the connection-failure toast.
		try
		{
			appVersion = gson.fromJson(response, AppVersionBean.class);
		}
		catch (JsonSyntaxException ignore)
		{
		}
		
		return appVersion;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Object result)
	{
		NetworkUtils.dismissDialog(updateActivity.loadingDialog);
		LogUtils.debug("UpdateActivity", "onSuccess:" + response);
		if (result != null)
		{
			AppVersionBean appVersion = (AppVersionBean)result;
			// A resid of 0 is the branch that offers an update; any other value is shown as
			// already up to date.
			if (appVersion.getResid() == 0)
			{
				updateActivity.updateTipText.setText("当前版本：V" + currentVersion);
				updateActivity.updateMessage = "已有新版本：V" + appVersion.getVerid();
				updateActivity.updateButton.setText("立即更新(V" + appVersion.getVerid() + ")");
				updateActivity.updateButton.setVisibility(View.VISIBLE);
				updateActivity.downloadUrl = appVersion.getDownload();
			}
			else
			{
				updateActivity.updateTipText.setText("当前已是最新版本V" + currentVersion);
				updateActivity.updateButton.setVisibility(View.GONE);
			}
		}
		else
		{
			updateActivity.showToast(R.string.connect_failure);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object result)
	{
		NetworkUtils.dismissDialog(updateActivity.loadingDialog);
		updateActivity.showToast(R.string.connect_failure);
	}
}
