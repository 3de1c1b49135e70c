// Stand-in for the Umeng analytics SDK, which is not served: it only logs the page and session events the app reports.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	/** 页面统计由onPageStart/onPageEnd手动上报 */
	public static void openActivityDurationTrack(boolean track) {
		log("activity duration track " + track);
	}

	/**
	 * Downloads nothing; the SDK fetches online parameters from its server here.
	 */
	public static void updateOnlineConfig(Context context) {
		log("online config " + context.getPackageName());
	}

	public static void onResume(Context context) {
		log("resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("pause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		log("page start " + page);
	}

	public static void onPageEnd(String page) {
		log("page end " + page);
	}

	private static void log(String event) {
		if (debug) {
			Log.d(TAG, event);
		}
	}
}
