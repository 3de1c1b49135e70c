/*
 * Gates Logcat output on the static isDebug flag, which starts false; log only forwards to debug.
 */
package com.dorvevel.transport.util;

import android.util.Log;

/**
 * Logcat输出，仅在isDebug为true时打印
 */
public class LogUtils {

	/** 测试版本为true */
	public static boolean isDebug = false;

	public static void debug(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void error(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
