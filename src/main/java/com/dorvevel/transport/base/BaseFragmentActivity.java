/*
 * Base for fragment screens that keeps the application and context and can send the on-disk log
 * before leaving for the home screen. sendLogAndGoHome reads the log file into a string and posts
 * it when Wi-Fi is connected or the saved upload mode is 1. It then starts the launcher in every
 * case.
 */
package com.dorvevel.transport.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.loopj.android.http.RequestParams;
import com.dorvevel.transport.util.FileUtil;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.UserUtils;

import java.io.File;
import java.io.FileInputStream;

import org.apache.http.util.EncodingUtils;

public class BaseFragmentActivity extends FragmentActivity {

	protected BaseApplication app;
	// set current context
	protected Context context = null;

	public void sendLogAndGoHome() {
		// Nothing is sent unless FileUtil.isValidAttachment accepts the file; upload mode 1 skips
		// the Wi-Fi requirement.
		String path = FileUtil.getLogCacheDir(this) + File.separator
				+ "dywllog.log";
		File file = new File(path);
		if (FileUtil.isValidAttachment(path, false)) {
			if (isWifiConnected()) {
				uploadLogFile(file);
			} else if (UserUtils.getLogUploadMode(this) == 1) {
				uploadLogFile(file);
			}
		}
		// NEW_TASK with the HOME category brings the launcher forward without finishing this
		// activity.
		Intent newIntent = new Intent(Intent.ACTION_MAIN);
		newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		newIntent.addCategory(Intent.CATEGORY_HOME);
		startActivity(newIntent);
	}

	public boolean isWifiConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		// True only when a network is active and connected and the Wi-Fi network itself reports
		// CONNECTED.
		if (activeInfo != null) {
			if (activeInfo.isConnected()) {
				NetworkInfo netInfo = connMgr
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo.State state = netInfo.getState();
				if (NetworkInfo.State.CONNECTED == state) {
					return true;
				}
			}
		}
		return false;
	}

	private void uploadLogFile(File file) {
		try {
			RequestParams params = new RequestParams();
			// A read error gives an empty log rather than stopping the post; any exception while
			// building or posting is printed and swallowed.
			params.put("log", readFileToString(file));
			HttpUtil.postWithUserInfo(this, "/openapi/addLog/?", params,
					new LogUploadHandler(this, file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String readFileToString(File file) {
		String res = "";
		try {
			FileInputStream fis = new FileInputStream(file);
			// The buffer is sized from available(), filled by a single read and decoded as UTF-8;
			// any error returns "".
			int length = fis.available();
			byte buffer[] = new byte[length];
			fis.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
			res = "";
		}
		return res;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context and app are set before super.onCreate, so fragments restored during it can
		// already use them.
		context = this;
		app = (BaseApplication) getApplication();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
