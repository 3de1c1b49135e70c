/*
 * Resets the day wheel's range whenever the month wheel changes, using the year currently on the
 * year wheel to decide February.
 */
package com.dorvevel.transport.view;

import java.util.List;

class MonthChangedListener implements OnWheelChangedListener {

	MonthChangedListener(DateWheelPicker wheelPicker, final List monthLongList, final List monthShortList) {
		this.picker = wheelPicker;
		this.monthLongList = monthLongList;
		this.monthShortList = monthShortList;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is a zero-based index, while the month lists hold one-based numbers as strings.
		// So index 1 becomes "2", matches neither list and takes the February branch. With year
		// index 10 (2000, divisible by 400) the range is 1 to 29. Only the adapter is replaced;
		// the day wheel's position is not changed here.
		int month_num = newValue + 1;
		if (monthLongList.contains(String.valueOf(month_num))) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (monthShortList.contains(String.valueOf(month_num))) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			if (((picker.yearWheel.getCurrentItem() + picker.START_YEAR)
					% 4 == 0 && (picker.yearWheel.getCurrentItem() + picker.START_YEAR)
					% 100 != 0)
					|| (picker.yearWheel.getCurrentItem() + picker.START_YEAR)
					% 400 == 0) {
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
