/*
 * A small static wrapper over MobclickAgent. It also writes a usage line through ErrorLog.info
 * when the stored isadduselog flag is 1.
 */
package com.dorvevel.transport.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计：友盟统计，以及按服务器下发的日志参数（isadduselog）记录使用日志
 */
public class AnalyticsUtil {

	/** 应用启动时调用 */
	public static void init(Context context) {
		MobclickAgent.setDebugMode(LogUtils.isDebug);
		recordUse(context);
	}

	/** 保存新的日志参数后调用 */
	public static void initAnalytics(Context context) {
		MobclickAgent.updateOnlineConfig(context);
	}

	/** isadduselog为1时，在待上传的日志中记一次使用 */
	public static void recordUse(Context context) {
		if (UserUtils.getIsAddUseLog(context) == 1) {
			// User id, app version and device brand-model are joined into one line tagged "use".
			ErrorLog.info("use", "userid=" + UserUtils.getUserId(context) + " ver="
					+ NetworkUtils.getVersionName(context) + " " + DeviceInfo.getBrand() + "-"
					+ DeviceInfo.getModel());
		}
	}
}
