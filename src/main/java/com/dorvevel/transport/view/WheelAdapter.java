package com.dorvevel.transport.view;

/**
 * 数组数据的滚轮适配器
 */
public class WheelAdapter<T> implements WheelAdapter2 {
	private T[] items;

	public WheelAdapter(T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return String.valueOf(items[index]);
		}
		return null;
	}

	public int getMaxTextLength() {
		int length = 0;
		for (T item : items) {
			length = Math.max(length, String.valueOf(item).length());
		}
		return length;
	}
}
