package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.view.View;

import com.dorvevel.transport.R;
import com.dorvevel.transport.view.WheelView;

/**
 * 车长、吨位、米/尺选择框点击确定事件监听。
 */
class MyCarWheelPickerConfirmListener implements View.OnClickListener {

	final MyCarActivity activity;

	private final WheelView firstWheel;

	private final WheelView secondWheel;

	private final WheelView thirdWheel;

	private final AlertDialog dialog;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarWheelPickerConfirmListener(MyCarActivity activity, WheelView firstWheel,
			WheelView secondWheel, WheelView thirdWheel, AlertDialog dialog) {
		this.activity = activity;
		this.firstWheel = firstWheel;
		this.secondWheel = secondWheel;
		this.thirdWheel = thirdWheel;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.carType = activity.lengthItems[firstWheel.getCurrentItem()];
		activity.loadCapacity = activity.loadItems[secondWheel.getCurrentItem()];
		String unit = activity.unitItems[thirdWheel.getCurrentItem()];  // 车长及单位 米/尺

		// Unit items end in a one-character unit; for example, "4.2米" gives carLength "4.2" and
		// lengthUnit "米". Any other item keeps the previous length and unit.
		if (unit.endsWith("米") || unit.endsWith("尺")) {
			activity.carLength = unit.substring(0, unit.length() - 1);
			activity.lengthUnit = unit.substring(unit.length() - 1, unit.length());
		}

		activity.carInfoView.setText(String.valueOf(activity.carLength) + activity.lengthUnit + "  " + activity.loadCapacity + "  " + activity.carType);
		// The label is set before the ton suffix is stripped, so the view keeps the suffix while
		// loadCapacity holds only the number, e.g. "10".
		if (activity.loadCapacity.endsWith(activity.activity.getString(R.string.ton))) {
			activity.loadCapacity = activity.loadCapacity.substring(0, activity.loadCapacity.length() - 1);
		}
		dialog.dismiss();
	}
}
