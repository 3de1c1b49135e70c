/*
 * Leaves the welcome screen: a logged-in user goes to MainActivity, and anyone else goes to
 * TipsActivity. Welcome is finished in both branches, so Back does not return to it.
 */
package com.dorvevel.transport.activity;

import android.content.Intent;

import com.dorvevel.transport.MainActivity;
import com.dorvevel.transport.util.NetworkUtils;

class WelcomeNavigator implements Runnable
{
	final Welcome welcome;
	
	WelcomeNavigator(Welcome welcomeActivity)
	{
		this.welcome = welcomeActivity;
	}

	@Override
	public void run()
	{
		if (NetworkUtils.isLoggedIn(welcome))
		{
			Intent mainIntent = new Intent(welcome, MainActivity.class);
			welcome.startActivity(mainIntent);
			welcome.finish();
		}
		else
		{
			// 进入各功能说明界面
			Intent mainIntent = new Intent(welcome, TipsActivity.class);
			welcome.startActivity(mainIntent);
			welcome.finish();
		}
	}
}
