/*
 * info and error print to Logcat and append a line to the log file, while record only appends. All
 * appends go through one synchronized method, so lines from different threads do not interleave.
 */
package com.dorvevel.transport.util;

import android.content.Context;
import android.util.Log;

import com.dorvevel.transport.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 运行日志：打印到Logcat并追加到logcache/dywllog.log，
 * 该文件由BaseFragmentActivity.sendLogAndGoHome上传
 */
public class ErrorLog {

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
		write("I", tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
		write("E", tag, msg);
	}

	/** 记录服务器返回的原始内容 */
	public static void record(String tag, String rawResponse) {
		write("R", tag, rawResponse);
	}

	private static synchronized void write(String level, String tag, String msg) {
		Context context = BaseApplication.getAppContext();
		// Before the application context exists, messages still reach Logcat but are not written
		// to the file.
		if (context == null) {
			return;
		}
		try {
			File file = new File(FileUtil.getLogCacheDir(context), "dywllog.log");
			FileOutputStream out = new FileOutputStream(file, true);
			// Each line reads "time level/tag: msg"; a null msg appears as "null".
			out.write((NetworkUtils.formatTime(System.currentTimeMillis()) + " " + level + "/"
					+ tag + ": " + msg + "\n").getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
