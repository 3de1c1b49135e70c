package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.view.View;

import com.dorvevel.transport.view.WheelView;

/**
 * 货车牌照号省份选择确定事件。
 */
class MyCarWheelConfirmListener implements View.OnClickListener {

	final MyCarActivity activity;

	private final WheelView firstWheel;

	private final WheelView secondWheel;

	private final AlertDialog dialog;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarWheelConfirmListener(MyCarActivity activity, WheelView firstWheel, WheelView secondWheel,
			AlertDialog dialog) {
		this.activity = activity;
		this.firstWheel = firstWheel;
		this.secondWheel = secondWheel;
		this.dialog = dialog;
	}

	/**
	 * The plate prefix is the province plus the letter, each trimmed; for example, " X " and "A"
	 * give "XA". Both wheel indexes must stay within their arrays.
	 */
	@Override
	public void onClick(View v) {
		String province = activity.provinceItems[firstWheel.getCurrentItem()];
		String letter = activity.letterItems[secondWheel.getCurrentItem()];
		activity.plateProvinceView.setText(province.trim() + letter.trim());

		dialog.dismiss();
	}
}
