/*
 * Sets up shared libraries at startup and holds location state for the UI. onCreate stores a
 * static context, configures the image loader, speech utility and push service, then creates a
 * LocationClient with a LocationReceiver listener. That receiver calls back into updateCityView
 * whenever cityView is non-null, so the label follows the newest fix.
 */
package com.dorvevel.transport.base;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.baidu.location.LocationClient;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.AnalyticsUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.iflytek.cloud.SpeechUtility;

public class BaseApplication extends Application {
	/**
	 * Set first thing in onCreate, so getAppContext returns null only before the application
	 * exists.
	 */
	private static Context appContext;
	public TextView cityView;
	public LocationClient locationClient;
	public LocationReceiver locationListener;

	public static Context getAppContext() {
		return appContext;
	}

	private void initImageLoader(Context context) {
		// Images load at thread priority 3, newest request first, with MD5-named disk files and
		// one cached size per image in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	private void initSpeech() {
		// The speech utility is keyed by the app_id string resource.
		SpeechUtility.createUtility(appContext, "appid="
				+ getString(R.string.app_id));
	}

	/**
	 * With no saved city, shows the text before the first "市". Otherwise the saved city is split
	 * on "." and its second part is shown up to its first "市": "X.YZ市" shows "YZ货源". Any
	 * exception, including a missing part, is swallowed.
	 */
	public void updateCityView(String city) {
		try {
			if (StringUtils.isEmpty(UserUtils.getCity(this))) {
				if (!StringUtils.isEmpty(city)) {
					String[] parts = city.split("市");
					cityView.setText(parts[0] + "货源");
				}
			} else {
				String cityStr = UserUtils.getCity(this);
				String[] cityArray = cityStr.split("\\.");
				if (!StringUtils.isEmpty(cityArray[1])) {
					cityView.setText(cityArray[1].split("市")[0]+ "货源");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate and the library setup, so code they run can already call
		// getAppContext.
		appContext = this;
		super.onCreate();
		AnalyticsUtil.init(this);
		initImageLoader(this);
		initSpeech();
		
		JPushInterface.init(this);
		JPushInterface.setDebugMode(false);
		String channelName = UserUtils.getPushAlias(this);
		// The alias is sent only when NetworkUtils reports it due; the stored time is then set to
		// now plus 1000 ms.
		if (NetworkUtils.isAliasDue(this)) {
			JPushInterface.setAlias(this, channelName, null);
			long laterTime = System.currentTimeMillis() + 1000;
			NetworkUtils.setAliasTime(getApplicationContext(), laterTime);
		}
		
		// The client is created and given its listener here but not started.
		locationClient = new LocationClient(getApplicationContext()); // 实例LocationClient类
		locationListener = new LocationReceiver(this);
		locationClient.registerLocationListener(locationListener);
	}
	
}
