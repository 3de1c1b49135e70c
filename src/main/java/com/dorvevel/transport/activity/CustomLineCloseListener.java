/*
 * Closes the custom line screen by finishing CustomLineActivity when the bound view is clicked.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class CustomLineCloseListener implements android.view.View.OnClickListener
{
	final CustomLineActivity customLineActivity;
	CustomLineCloseListener(CustomLineActivity activity)
	{
		this.customLineActivity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		customLineActivity.finish();
	}
}
