/*
 * Static fields with no synchronisation; readers see whatever was written last.
 */
package com.dorvevel.transport.push;

/**
 * 最近一次定位结果，由base/LocationReceiver写入
 */
public class UploadLocation {
	public static double latitude;
	public static double longitude;
	public static String city;
}
