package com.dorvevel.transport;

/**
 * 全局常量与手势密码的错误计数
 */
public class AppConstants {

	/** 推送内容中"sendtype"的值：2为消息 */
	public static final int SEND_TYPE = 2;

	/** 手势密码连续输错的次数 */
	public static int errorCount = 0;

	/** 最后一次输错的时间（毫秒） */
	public static long lastErrorTime = 0;

	/** 锁定开始的时间（毫秒） */
	public static long lockTime = 0;
}
