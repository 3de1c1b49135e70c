/*
 * Serves a fixed array to WheelView, turning each element into text with String.valueOf.
 */
package com.dorvevel.transport.view;

/**
 * 数组数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return String.valueOf(items[index]);
		}
		// Out-of-range indexes give null, and WheelView.onDraw skips a null item.
		return null;
	}

	public int getMaxTextLength() {
		int length = 0;
		for (T item : items) {
			// A null element counts as 4 characters, the length of "null"; an empty array gives 0.
			length = Math.max(length, String.valueOf(item).length());
		}
		return length;
	}
}
