/*
 * Writes each new switch state through UserUtils.setOpenTest, using SettingActivity's context;
 * nothing else happens on a toggle.
 */
package com.dorvevel.transport.activity;

import android.widget.CompoundButton;

import com.dorvevel.transport.util.UserUtils;

/**
 * 测试版开关：打开后请求发往登录时下发的测试地址
 */
class TestModeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;

	TestModeCheckedChangeListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		UserUtils.setOpenTest(activity.context, isChecked);
	}
}
