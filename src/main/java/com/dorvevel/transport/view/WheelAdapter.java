package com.dorvevel.transport.view;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
	/**
	 * get count of items
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * get a wheel item by index
	 * 
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);

	/**
	 * get the max length of any wheel item
	 * @return the max text length
	 */
	public int getMaxTextLength();
}
