/*
 * Supplies a wheel's labels as consecutive integers from minValue to maxValue inclusive,
 * optionally passed through a format string.
 */
package com.dorvevel.transport.view;

/**
 * 
 * Default wheel adapter for numeric wheels
 *
 */
public class NumericWheelAdapter implements WheelAdapter {
	private String format;
	private int maxValue;
	private int minValue;

	public NumericWheelAdapter() {
		this(0, 9);
	}

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		// Both ends are counted, so 1 to 31 gives 31 items.
		return 1 + (this.maxValue - this.minValue);
	}

	public String getItem(int index) {
		if ((index >= 0) && (index < getItemsCount())) {
			int value = index + this.minValue;
			if (this.format != null)
				return String.format(this.format, new Object[] { Integer.valueOf(value) });
			return Integer.toString(value);
		}
		return null;
	}

	/**
	 * Returns the widest label length, ignoring the format. For -5 to 12, the larger absolute
	 * value 12 has 2 digits, plus 1 for the minus sign, which gives 3.
	 */
	public int getMaxTextLength() {
		int maxAbs = Math
				.max(Math.abs(this.maxValue), Math.abs(this.minValue));
		int length = Integer.toString(maxAbs).length();
		if (this.minValue < 0)
			length++;
		return length;
	}
}
