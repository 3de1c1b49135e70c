/*
 * Saves the notification switch state, shows the new value as the text true or false, then calls
 * SettingActivity.logout.
 */
package com.dorvevel.transport.activity;

import android.widget.CompoundButton;

import com.dorvevel.transport.util.UserUtils;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;
	
	NotificationSwitchListener(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		UserUtils.setNotificationEnabled(activity.context, isChecked);
		activity.showMessage(isChecked+"");
		activity.logout();
	}
	
}
