/*
 * Opens AddCustomLineActivity from the custom line screen when the bound view is clicked, without
 * finishing CustomLineActivity, so the list stays underneath.
 */
package com.dorvevel.transport.activity;

import android.content.Intent;
import android.view.View;

class AddCustomLineListener implements android.view.View.OnClickListener
{
	final CustomLineActivity customLineActivity;
	AddCustomLineListener(CustomLineActivity activity)
	{
		this.customLineActivity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent addIntent = new Intent(customLineActivity, AddCustomLineActivity.class);
		customLineActivity.startActivity(addIntent);
	}
}
