/*
 * Records the navigation choice of the car form. Checking radiobutton_mycar_01 stores "1" in
 * activity.isNavigation, and checking any other button in the group stores "0".
 */
package com.dorvevel.transport.activity;

import android.widget.RadioGroup;

import com.dorvevel.transport.R;

/**
 * 选择货车是否支持导航事件。
 */
class MyCarNavigationListener implements RadioGroup.OnCheckedChangeListener {

	final MyCarActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarNavigationListener(MyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radiobutton_mycar_01) {
			activity.isNavigation = "1";
		} else {
			activity.isNavigation = "0";
		}
	}

}
