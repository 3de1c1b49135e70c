/*
 * Keeps the application context and builds Database from it. initDatabase replaces both instances,
 * so calling it again recomputes the lock file from UserUtils.getLockFilePath.
 */
package com.dorvevel.transport.pay.util;

import android.content.Context;

// 按当前登录用户打开手势密码库（登录后、进入运输豆前调用initDatabase）
public class DbManager {
	public static DbManager instance;
	private final Context context;

	private DbManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void initDatabase(Context context) {
		instance = new DbManager(context);
		Database.instance = new Database(instance.context);
	}

	public static DbManager getInstance(Context context) {
		if (instance == null) {
			initDatabase(context);
		}
		return instance;
	}

	public Database getDatabase() {
		if (Database.instance == null) {
			Database.instance = new Database(context);
		}
		return Database.instance;
	}
}
