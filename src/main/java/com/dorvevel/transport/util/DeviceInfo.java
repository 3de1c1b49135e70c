/*
 * Reads device and app facts with static, stateless calls. Brand, model and OS release come
 * straight from Build. The channel comes from this package's manifest metadata, with a fixed
 * fallback. The installed-app list joins the labels of non-system packages.
 * HttpUtil.postWithDeviceInfo combines brand and model into its "models" field.
 */
package com.dorvevel.transport.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.List;

/**
 * 功能介绍 : 获取手机信息
 */
public class DeviceInfo {

    /**
     * 获取手机品牌
     *
     * @return 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Looks up the CHANNEL key in this package's metadata. An empty value as judged by
     * StringUtils.isEmpty, missing metadata, or a failed package lookup all fall back to the same
     * fixed default.
     */
    public static String getChannel(Context context) {
        String channelInfo = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                channelInfo = appInfo.metaData.getString("CHANNEL");
                if (StringUtils.isEmpty(channelInfo)) {
                    channelInfo = "guanwang";
                } else {
                    Log.i("testrecharge", " testrecharge, set serverip:"
                            + channelInfo);
                }
            } else {
                channelInfo = "guanwang";
            }
        } catch (PackageManager.NameNotFoundException e) {
            channelInfo = "guanwang";
            e.printStackTrace();
        }
        return channelInfo;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 取得安装的程序名称列表，排除系统程序
     *
     * @param context
     * @return
     */
    public static String getInstalledAppNames(Context context) {
        // Every kept label is followed by a comma, so a non-empty result always ends with ','.
        // With no user-installed apps the result is empty.
        StringBuffer app = new StringBuffer();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            // 过滤掉系统程序
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                // Only packages without FLAG_SYSTEM get here: the masked value is either 0 or the
                // flag itself, so the <= 0 test means "flag not set".
                app.append(packageInfo.applicationInfo.loadLabel(pm)
                        .toString());
                app.append(",");
            }
        }
        return app.toString();
    }

    /**
     * 获取系统版本
     *
     * @return
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

}
