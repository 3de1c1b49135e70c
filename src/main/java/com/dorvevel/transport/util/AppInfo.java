package com.dorvevel.transport.util;

/**
 * Static holders for the app's version name and build time strings.
 */
public class AppInfo {

    public static String versionName = "1.0.1";

    public static String buildTime = "2015-05-19 09:41:51";

}
