/*
 * Positive-button handler for the delete prompt: it dismisses the dialog, then calls deleteLine
 * with the fav_id captured when the listener was built.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

/**
 * 删除自定义线路对话框监听器
 */
class CustomLineDeleteConfirmListener implements android.content.DialogInterface.OnClickListener
{
	private final String favId;
	final CustomLineActivity customLineActivity;

	CustomLineDeleteConfirmListener(CustomLineActivity activity, String favId)
	{
		this.customLineActivity = activity;
		this.favId = favId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		customLineActivity.deleteLine(favId);
	}
}
