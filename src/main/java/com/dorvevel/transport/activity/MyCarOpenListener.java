/*
 * Records which button of the group is checked. radiobutton_mycar_03 sets activity.toOpen to the
 * string "1", and any other checked button sets it to "0".
 */
package com.dorvevel.transport.activity;

import android.widget.RadioGroup;

import com.dorvevel.transport.R;

/**
 * 选择货箱结构事件。
 */
class MyCarOpenListener implements RadioGroup.OnCheckedChangeListener {

	final MyCarActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarOpenListener(MyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radiobutton_mycar_03) {
			activity.toOpen = "1";
		} else {
			activity.toOpen = "0";
		}
	}

}
