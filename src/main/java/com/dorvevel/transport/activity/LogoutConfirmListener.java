/*
 * Runs when the logout confirmation is accepted: it wipes stored user or login data, clears the
 * push alias and tags, drops both database singletons, resets the pay password flag and closes the
 * settings screen.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;

import cn.jpush.android.api.JPushInterface;

import com.dorvevel.transport.pay.util.Database;
import com.dorvevel.transport.pay.util.DbManager;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;

class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener{

	final SettingActivity activity;
	
	LogoutConfirmListener(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A logged-in user has user info cleared, otherwise only login info is cleared; user info
		// is then cleared again through the application context in both cases.
		if(NetworkUtils.isLoggedIn(activity.context)){
			UserUtils.clearUserInfo(activity);
		}else{
			UserUtils.clearLoginInfo(activity);
		}
		UserUtils.clearUserInfo(activity.getApplicationContext());
		JPushInterface.setAliasAndTags(activity, "", null);
		UserUtils.setPushAlias(activity.context, "");
		DbManager.instance = null;
		Database.instance = null;
		UserUtils.setPayPswFlag(activity.context, "false");
		activity.finish();
	}
}
