/*
 * Drives the year, month and day wheels, plus optional hour and minute wheels, found in a given
 * view, and formats the chosen values as text. setDateTime looks the wheels up, gives each a
 * numeric adapter and sets the starting positions. It also sizes the day wheel for the month and
 * for leap years. YearChangedListener and MonthChangedListener read this picker's wheels and
 * rebuild the day range when the user turns the year or month. Wheel positions are indexes, so
 * year = index + START_YEAR, and month and day = index + 1.
 */
package com.dorvevel.transport.view;

import android.view.View;

import com.dorvevel.transport.R;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * @Description: To solve the problems about date(year,month,day,hour,minute)
 */
public class DateWheelPicker {
	static int START_YEAR = 1990;
	private static int END_YEAR = 2100;

	/**
	 * Must be set before setDateTime is called, since that method derives the shared item height
	 * from it.
	 */
	public int screenHeight;
	private View view;

	private boolean showTime;
	private WheelView hourWheel;
	private WheelView minuteWheel;

	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;

	public DateWheelPicker(View view) {
		this.view = view;
		showTime = false;

		setView(view);
	}

	/**
	 * Numbers are written without zero padding, so month index 2 and day index 4 give "3" and "5".
	 * Hour and minute are appended only when showTime is set.
	 */
	public String getDateTime() {
		StringBuffer sb = new StringBuffer();
		if (!showTime) {
			sb.append((yearWheel.getCurrentItem() + START_YEAR)).append("-").append((monthWheel.getCurrentItem() + 1))
					.append("-").append((dayWheel.getCurrentItem() + 1));
		} else {
			sb.append((yearWheel.getCurrentItem() + START_YEAR)).append("-").append((monthWheel.getCurrentItem() + 1))
					.append("-").append((dayWheel.getCurrentItem() + 1)).append(" ").append(hourWheel.getCurrentItem())
					.append(":").append(minuteWheel.getCurrentItem());
		}
		return sb.toString();
	}

	public void setDate(int year, int month, int day) {
		setDateTime(year, month, day, 0, 0);
	}

	/**
	 * month is zero-based because it is used directly as the wheel index, while day is one-based
	 * and year is absolute. h and m are used only when showTime is set.
	 */
	public void setDateTime(final int year, final int month, final int day, int h, int m) {
		String monthLong[] = { "1", "3", "5", "7", "8", "10", "12" };
		String monthShort[] = { "4", "6", "9", "11" };

		final List monthLongList = Arrays.asList(monthLong);
		final List monthShortList = Arrays.asList(monthShort);

		yearWheel = (WheelView) view.findViewById(R.id.year);
		yearWheel.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		yearWheel.setCyclic(true);// 可循环滚动
		yearWheel.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		monthWheel = (WheelView) view.findViewById(R.id.month);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setCyclic(true);
		monthWheel.setCurrentItem(month);

		dayWheel = (WheelView) view.findViewById(R.id.day);
		dayWheel.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (monthLongList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (monthShortList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Applies the Gregorian leap-year rule for February: divisible by 4 but not by 100, or
			// divisible by 400.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		dayWheel.setCurrentItem(day - 1);

		hourWheel = (WheelView) view.findViewById(R.id.hour);
		minuteWheel = (WheelView) view.findViewById(R.id.min);

		if (showTime) {
			hourWheel.setVisibility(View.VISIBLE);
			minuteWheel.setVisibility(View.VISIBLE);
			hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
			hourWheel.setCyclic(true);
			hourWheel.setLabel("时");
			hourWheel.setCurrentItem(h);

			minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
			minuteWheel.setCyclic(true);
			minuteWheel.setLabel("分");
			minuteWheel.setCurrentItem(m);
		} else {// 不显示时间
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
		}
		OnWheelChangedListener yearListener = new YearChangedListener(this, monthLongList, monthShortList);
		OnWheelChangedListener monthListener = new MonthChangedListener(this, monthLongList, monthShortList);

		yearWheel.addChangingListener(yearListener);
		monthWheel.addChangingListener(monthListener);

		// 按屏幕高度设置每项尺寸
		int height;
		if (showTime) {
			// The integer division happens first, so a 1920-pixel screen gives 1920/100*4 = 76
			// pixels. ITEM_SIZE is static, so this height applies to every WheelView.
			height = screenHeight / 100 * 3;
		} else {
			height = screenHeight / 100 * 4;
		}
		WheelView.ITEM_SIZE = height;
	}

	public void setView(View view) {
		this.view = view;
	}
}
