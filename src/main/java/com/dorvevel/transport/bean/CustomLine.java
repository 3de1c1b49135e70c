/*
 * One saved route: an id, a start city and an array of destination cities.
 */
package com.dorvevel.transport.bean;

import java.util.Arrays;

public class CustomLine {

	/**
	 * 线路id
	 */
	private String fav_id;

	/**
	 * 起始地城市
	 */
	private String begin;

	/**
	 * 目的地城市
	 */
	private String[] end;

	public String getBegin() {
		return begin;
	}

	/**
	 * Returns the array itself, so a caller changing it changes this route.
	 */
	public String[] getEnd() {
		return end;
	}

	public String getFav_id() {
		return fav_id;
	}

	public void setBegin(String begin) {
		this.begin = begin;
	}

	public void setEnd(String[] end) {
		this.end = end;
	}

	public void setFav_id(String fav_id) {
		this.fav_id = fav_id;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the destinations' contents, or null when end is null.
		return "CustomLine [fav_id=" + fav_id + ", begin=" + begin + ", end="
				+ Arrays.toString(end) + "]";
	}

}
