/*
 * Persists login, test-mode, logging, photo, place, push and payment values in the config_files
 * SharedPreferences, with a getter or setter per key. Each write commits its own edit
 * synchronously, so a save of several values is several separate commits. Session values come in
 * two sets: normal keys written by saveSession and _test keys written by saveTestSession.
 * getPhoneNumber, getSessionId and getUserId pick a set through isTestMode, which needs both the
 * permission value 1 and the open_test flag. getPushAlias and getLockFilePath build on getUserId,
 * so they follow the same mode.
 */
package com.dorvevel.transport.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserUtils {
	
	/**
	 * 设置权限
	 * @param context
	 * @param permission "1"表示有权限
	 */
	public static void setTestPermission(Context context, String permission) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		// The value is stored as given; isTestMode treats only the exact string 1 as granted.
		sp.edit().putString("permission", permission).commit();
	}

	public static String getTestPermission(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		return sp.getString("permission", "0");// 0表示无权限，1表示有权限
	}
	
	/**
	 * 保存文件信息
	 */
	public static void savePhotoInfo(Context context, String filePath, String photoName) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		// Each value is committed in its own edit, so the pair is not written atomically; a read
		// between the two commits can see the new path with the old name.
		sp.edit().putString("file_path", filePath).commit();
		sp.edit().putString("file_type", photoName).commit();
	}
	
	public static String getPhotoPath(Context context){
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		// Returns the empty string when no photo path was saved.
		return sp.getString("file_path", "");
	}
	
	public static String getPhotoName(Context context){
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		return sp.getString("file_type", "");
	}
	
	/**
	 * 保存日志控制参数
	 * @param context
	 * @param isAddUseLog
	 * @param upSizeLog
	 * @param isRealTime
	 */
	public static void saveLogConfig(Context context, int isAddUseLog,
			int upSizeLog, int isRealTime) {
		// With a null context the call saves nothing.
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(
					"config_files", Context.MODE_PRIVATE);
			System.out.println("saveLogControl:"+isAddUseLog+" -- "+upSizeLog+" -- "+isRealTime );
			// These are three separate commits, so a reader between them can see a mix of old and
			// new values.
			sp.edit().putInt("isadduselog", isAddUseLog)
					.commit();
			sp.edit().putInt("upSizeLog", upSizeLog).commit();
			sp.edit().putInt("isRealTime", isRealTime).commit();
		}
	}

	public static int getIsAddUseLog(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		System.out.println("readisAddUseLog:"+sp.getInt("isadduselog", 0) );
		// Returns 0 when nothing was saved.
		return sp.getInt("isadduselog", 0);
	}
	public static int getLogUploadMode(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		System.out.println("readIsrealtime:"+sp.getInt("isRealTime", 0) );
		// Returns 1 when the isRealTime value was never saved.
		return sp.getInt("isRealTime", 1);
	}
	
	public static void saveCustomServer(Context context, String url) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		sp.edit().putString("testurl", url).commit();
	}

	public static String getCustomServer(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		// Returns the empty string when no custom server was saved.
		return sp.getString("testurl", "");
	}

	public static void setOpenTest(Context context, boolean openTest) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		sp.edit().putBoolean("open_test", openTest).commit();
	}

	public static boolean isOpenTest(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		// Defaults to false, so test mode stays off until setOpenTest(true) is called, even with
		// permission 1.
		return sp.getBoolean("open_test", false);
	}

	public static void saveSession(Context context, String phoneNumber,
			String sessionId, String userId) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		// Writes only the normal key set, which the getters read only while isTestMode is false.
		sp.edit().putString("phone_number", phoneNumber)
				.commit();
		sp.edit().putString("sessionid", sessionId)
				.commit();
		sp.edit().putString("userid", userId).commit();
	}
	
	public static void saveTestSession(Context context, String phoneNumber,
			String sessionId, String userId) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		// Writes the _test key set, which the getters read only while isTestMode is true.
		sp.edit()
				.putString("phone_number_test",
						phoneNumber).commit();
		sp.edit()
				.putString("sessionid_test", sessionId)
				.commit();
		sp.edit().putString("userid_test", userId)
				.commit();
	}

	public static void clearLoginInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		// Removes the session id and user id but keeps phone_number, so after logout
		// hasPhoneNumber can still be true while isLoggedIn is false.
		sp.edit().remove("sessionid").commit();
		sp.edit().remove("userid").commit();
	}
	
	public static void clearTestLoginInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		sp.edit().remove("sessionid_test").commit();
		sp.edit().remove("userid_test").commit();
	}

	public static String getPhoneNumber(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		// The mode is checked on every call, so changing the permission or open_test switches
		// which stored number is returned.
		if (isTestMode(context)) {
			return sp.getString("phone_number_test", "");
		} else {
			return sp.getString("phone_number", "");
		}
	}

	public static String getSessionId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		if (isTestMode(context)) {
			return sp.getString("sessionid_test", "");
		} else {
			return sp.getString("sessionid", "");
		}
	}

	public static String getUserId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		if (isTestMode(context)) {
			return sp.getString("userid_test", "");
		} else {
			return sp.getString("userid", "");
		}
	}

	public static boolean isTestMode(Context context) {
		// Both conditions are needed: the permission must be exactly 1 (default 0) and open_test
		// must be true (default false).
		return getTestPermission(context).equals("1") && isOpenTest(context);
	}

	public static void setPayPswFlag(Context context, String password) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		sp.edit().putString("top_up_password", password)
				.commit();
	}

	public static String getPayPswFlag(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		// Returns the string false when nothing was saved.
		return sp.getString("top_up_password", "false");
	}

	public static void saveCityPlaces(Context context, String city) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		sp.edit().putString("city", city).commit();
	}

	public static String getCity(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		return sp.getString("city", "");
	}

	public static void saveDeparturePlaces(Context context, String placeOfDeparture) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		sp.edit().putString("placeOfDeparture", placeOfDeparture).commit();
	}

	public static String getDeparturePlaces(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		return sp.getString("placeOfDeparture", "");
	}
	
	public static void clearPlaceFilter(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		// Removes only the departure place; the saved city stays.
		sp.edit().remove("placeOfDeparture").commit();
	}

	public static void setSearchContent(Context context, String content) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		sp.edit().putString("search_content", content)
				.commit();
	}

	/** 会话失效或退出：清除正式和测试两套登录信息 */
	public static void clearUserInfo(Context context) {
		// Clears both key sets, so the user is logged out whichever mode is active later. The
		// phone numbers are kept.
		clearLoginInfo(context);
		clearTestLoginInfo(context);
	}

	public static void setPushAlias(Context context, String alias) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		sp.edit().putString("push_alias", alias).commit();
	}

	/** 推送别名，未保存时为用户id（登录时以userid设置别名） */
	public static String getPushAlias(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		String alias = sp.getString("push_alias", "");
		// An empty saved alias falls back to the user id of the current mode, with
		// StringUtils.isEmpty deciding what counts as empty.
		return StringUtils.isEmpty(alias) ? getUserId(context) : alias;
	}

	public static void setNotificationEnabled(Context context, boolean enabled) {
		SharedPreferences sp = context.getSharedPreferences(
				"config_files", Context.MODE_PRIVATE);
		sp.edit().putBoolean("notification_enabled", enabled).commit();
	}

	/** 手势密码文件gesture.key所在目录，每个登录用户一个（以用户id命名） */
	public static String getLockFilePath(Context context) {
		// The path ends in a separator. With no user id saved, the id segment is empty, so the
		// path ends in two separators.
		return context.getFilesDir().getAbsolutePath() + java.io.File.separator + getUserId(context) + java.io.File.separator;
	}

}
