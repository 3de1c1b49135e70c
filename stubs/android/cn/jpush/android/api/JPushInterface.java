// Stand-in for the JPush push SDK, which is not served: it keeps the alias in memory and delivers a local
// notification to the app as a push message broadcast, the way the push service would.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Set;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	private static final String TAG = "JPushInterface";
	private static boolean debug;
	private static String alias;

	/**
	 * Only logs; the SDK's init starts the push service.
	 */
	public static void init(Context context) {
		log("init " + context.getPackageName());
	}

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	/**
	 * The callback is never called here, whereas the SDK reports the alias result to it.
	 */
	public static void setAlias(Context context, String newAlias, Object callback) {
		alias = newAlias;
		log("alias " + alias);
	}

	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
		alias = newAlias;
		log("alias " + alias + " tags " + newTags);
	}

	public static void onResume(Context context) {
		log("resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("pause " + context.getClass().getSimpleName());
	}

	public static void clearAllNotifications(Context context) {
		log("clear notifications");
	}

	/** 本地通知按推送消息广播给应用 */
	public static void addLocalNotification(Context context, JPushLocalNotification notification) {
		Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_EXTRA, notification.getExtras());
		context.sendBroadcast(intent);
	}

	private static void log(String event) {
		if (debug) {
			Log.d(TAG, event);
		}
	}
}
