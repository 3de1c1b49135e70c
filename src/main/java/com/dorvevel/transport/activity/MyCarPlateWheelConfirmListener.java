/*
 * Confirm handler for the plate prefix dialog: it reads the chosen province and letter from their
 * wheels, writes the joined prefix to plateProvinceView, and closes the dialog.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.view.View;

import com.dorvevel.transport.view.WheelView;

/**
 * 货车牌照号省份选择确定事件。
 */
class MyCarPlateWheelConfirmListener implements View.OnClickListener {

	final MyCarActivity activity;

	/**
	 * Indexes activity.provinceItems; letterWheel likewise indexes activity.letterItems.
	 */
	private final WheelView provinceWheel;

	private final WheelView letterWheel;

	private final AlertDialog dialog;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarPlateWheelConfirmListener(MyCarActivity activity, WheelView provinceWheel, WheelView letterWheel,
			AlertDialog dialog) {
		this.activity = activity;
		this.provinceWheel = provinceWheel;
		this.letterWheel = letterWheel;
		this.dialog = dialog;
	}

	/**
	 * The plate prefix is the province plus the letter, each trimmed; for example, " X " and "A"
	 * give "XA". Both wheel indexes must stay within their arrays.
	 */
	@Override
	public void onClick(View v) {
		String province = activity.provinceItems[provinceWheel.getCurrentItem()];
		String letter = activity.letterItems[letterWheel.getCurrentItem()];
		activity.plateProvinceView.setText(province.trim() + letter.trim());

		// Only the label changes; no MyCarActivity field stores the prefix here.
		dialog.dismiss();
	}
}
