/*
 * Resets the day wheel's range whenever the year wheel changes, keeping the month currently on the
 * month wheel.
 */
package com.dorvevel.transport.view;

import java.util.List;

class YearChangedListener implements OnWheelChangedListener {

	YearChangedListener(DateWheelPicker wheelPicker, final List monthLongList, final List monthShortList) {
		this.picker = wheelPicker;
		this.monthLongList = monthLongList;
		this.monthShortList = monthShortList;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is an index, so the year is the index plus START_YEAR. The year only affects
		// the range in February. For example, index 14 gives 2004, which is divisible by 4 and not
		// by 100, so February gets 1 to 29.
		int year_num = newValue + picker.START_YEAR;
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (monthLongList.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (monthShortList.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			if ((year_num % 4 == 0 && year_num
					% 100 != 0) || year_num % 400 == 0) {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
	}

	final DateWheelPicker picker;
	private final List monthLongList;
	private final List monthShortList;
}
