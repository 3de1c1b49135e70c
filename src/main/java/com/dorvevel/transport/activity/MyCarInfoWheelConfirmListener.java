/*
 * Applies the car info dialog's three wheel choices to MyCarActivity: it copies the selected type,
 * load and length items by index, splits the length into number and unit, refreshes carInfoView,
 * strips the ton suffix from loadCapacity, then closes the dialog.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.view.View;

import com.dorvevel.transport.R;
import com.dorvevel.transport.view.WheelView;

/**
 * 车长、吨位、米/尺选择框点击确定事件监听。
 */
class MyCarInfoWheelConfirmListener implements View.OnClickListener {

	final MyCarActivity activity;

	private final WheelView carTypeWheel;

	private final WheelView loadWheel;

	private final WheelView carLengthWheel;

	private final AlertDialog dialog;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarInfoWheelConfirmListener(MyCarActivity activity, WheelView carTypeWheel,
			WheelView loadWheel, WheelView carLengthWheel, AlertDialog dialog) {
		this.activity = activity;
		this.carTypeWheel = carTypeWheel;
		this.loadWheel = loadWheel;
		this.carLengthWheel = carLengthWheel;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Each wheel index must stay within its item array, or the lookup throws.
		activity.carType = activity.carTypeItems[carTypeWheel.getCurrentItem()];
		activity.loadCapacity = activity.loadItems[loadWheel.getCurrentItem()];
		String lengthWithUnit = activity.carLengthItems[carLengthWheel.getCurrentItem()];  // 车长及单位 米/尺

		// Length items end in a one-character unit; for example, "4.2米" gives carLength "4.2" and
		// lengthUnit "米". Any other item keeps the previous length and unit.
		if (lengthWithUnit.endsWith("米") || lengthWithUnit.endsWith("尺")) {
			activity.carLength = lengthWithUnit.substring(0, lengthWithUnit.length() - 1);
			activity.lengthUnit = lengthWithUnit.substring(lengthWithUnit.length() - 1, lengthWithUnit.length());
		}

		// carLength and lengthUnit may still hold earlier values here when the chosen item had no
		// unit.
		activity.carInfoView.setText(activity.carLength + activity.lengthUnit + "  " + activity.loadCapacity + "  " + activity.carType);
		// The label is set before the ton suffix is stripped, so the view keeps the suffix while
		// loadCapacity holds only the number, e.g. "10".
		if (activity.loadCapacity.endsWith(activity.activity.getString(R.string.ton))) {
			// Removes exactly one character, so it matches a ton string resource of one character.
			activity.loadCapacity = activity.loadCapacity.substring(0, activity.loadCapacity.length() - 1);
		}
		// The dialog closes only after all fields are updated.
		dialog.dismiss();
	}
}
