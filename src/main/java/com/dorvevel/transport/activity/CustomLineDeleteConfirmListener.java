package com.dorvevel.transport.activity;

import android.content.DialogInterface;

/**
 * 删除自定义线路对话框监听器
 */
class CustomLineDeleteConfirmListener implements android.content.DialogInterface.OnClickListener
{
	private final String lineText;
	final CustomLineActivity customLineActivity;

	CustomLineDeleteConfirmListener(CustomLineActivity activity, String lineText)
	{
		this.customLineActivity = activity;
		this.lineText = lineText;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		customLineActivity.deleteLine(lineText);
	}
}
