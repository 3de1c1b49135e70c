/*
 * Collects static helpers used across the app: connectivity checks, loading-dialog display and
 * dismissal, time formatting, APK install, directory creation and deletion, storage-space probing
 * and selection, version lookup, guide-shown flags and local push notifications. No state is held
 * in fields. Persistent values live in SharedPreferences: isGuideShown and markGuideShown share
 * one file keyed by the caller's sign, and isAliasDue and setAliasTime share the alias_time entry
 * in config_files. Storage choice starts in getStorageVolumes, which finds a secondary card, then
 * passes through the size helpers into getBestStorageDir. getPictureDir and getDownloadDir extend
 * that root and pass it to createDirs. isLoggedIn and hasPhoneNumber read the session values that
 * UserUtils stores.
 */
package com.dorvevel.transport.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.dorvevel.transport.AppConstants;
import com.dorvevel.transport.R;
import com.dorvevel.transport.view.LoadingDialog;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * 通用工具类
 */
public class NetworkUtils {

    /**
     * check connectivity
     */
    public static boolean isNetworkConnected(Context context) {
        // Only the Wi-Fi and mobile types are checked, each through its own NetworkInfo. A
        // connection of any other type, or no NetworkInfo for both, yields false.
        return isWifiConnected(context) || isMobileConnected(context);
    }

    private static boolean isWifiConnected(Context context) {
        return getNetworkState(context, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED;
    }

    private static boolean isMobileConnected(Context context) {
        return getNetworkState(context, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED;
    }

    /**
     * Returns null when the device reports no NetworkInfo for the type, and the callers' ==
     * comparison treats that as not connected.
     */
    private static NetworkInfo.State getNetworkState(Context context, int networkType) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getNetworkInfo(networkType);
        if (networkInfo != null) {
            return networkInfo.getState();
        }
        return null;
    }

    public static LoadingDialog showLoadingDialog(Context context, CharSequence title,
                                           String message, boolean cancelable,
                                           boolean canceledOnTouchOutside) {
        LoadingDialog dialog = null;
        if (dialog == null) {
            // createDialog builds a new dialog on every call. The caller owns it and closes it
            // through dismissDialog.
            dialog = LoadingDialog.createDialog(context);
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // The dialog is shown before it is returned, so the caller receives one that is already
        // visible.
        dialog.show();
        return dialog;
    }

    /**
     * Picks the single largest whole unit by integer division and drops the remainder. 7300 gives
     * 7300/3600 = 2 hours. 150 gives 0 hours, then 150/60 = 2 minutes. 45 falls through to 45
     * seconds. Negative input gives 0 in both divisions, so it is printed as seconds.
     */
    public static String formatWaitTime(int timestampSeconds, Context context) {
        String time;
        int ts = timestampSeconds / 3600;// 小时
        if (ts > 0) {
            time = String.valueOf(ts) + context.getString(R.string.hour);
            return time;
        }
        ts = timestampSeconds / 60;// 分钟
        if (ts > 0) {
            time = String.valueOf(ts) + context.getString(R.string.minute);
            return time;
        }
        time = String.valueOf(timestampSeconds)
                + context.getString(R.string.second);
        return time;
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的时间解析为毫秒数，解析失败时返回0
     */
    public static long parseDate(String timeStr) {
        // A new formatter is built on each call, using the default locale and time zone and the
        // same pattern formatTime writes, so the two methods round-trip.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long timestamp = 0;
        try {
            // Only ParseException is caught. DateFormat.parse can stop before the end of the text,
            // so extra characters after a valid prefix still parse.
            timestamp = format.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public static String formatTime(long timestamp) {
        String timeStr = null;
        // 0 means no time and yields null, which matches the value parseDate returns when
        // parsing fails.
        if (timestamp != 0) {
            Date date = new Date(timestamp);

            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            timeStr = format.format(date);
        }
        return timeStr;
    }

    /**
     * @param context
     * @param timestamp UTC time
     * @return
     */
    public static String formatRelativeTime(Context context, long timestamp) {
        String relativeTime = null;
        if (timestamp != 0) {
            // Time() uses the device's default time zone, so the year and day comparisons below
            // use local calendar fields.
            Time start = new Time();
            start.set(timestamp);
            Time now = new Time();
            now.setToNow();
            int format_flags = 0;
            // A different year always shows the full date with the year. This includes a timestamp
            // only one day earlier across a year boundary, because this branch is tested before
            // the yearDay branch.
            if (start.year != now.year) {

                format_flags = DateUtils.FORMAT_NO_NOON_MIDNIGHT
                        | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_CAP_AMPM
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;

            } else if (start.yearDay != now.yearDay) {

                // A timestamp exactly one day earlier in the same year returns the yesterday
                // string, for example yearDay 40 against today's 41. Any other gap, including a
                // future day, shows the date without the year.
                if ((now.yearDay - start.yearDay) == 1) {
                    return context.getString(R.string.str_yesterday);
                }
                format_flags = DateUtils.FORMAT_NO_NOON_MIDNIGHT
                        | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_CAP_AMPM
                        | DateUtils.FORMAT_SHOW_DATE;

            } else {
                // On the same local day, a timestamp less than a minute old returns the now
                // string. A future timestamp gives a negative difference, so it also returns the
                // now string.
                if ((now.toMillis(false) - start.toMillis(false)) < 60 * 1000) {
                    return context.getString(R.string.time_now);
                }

                format_flags = DateUtils.FORMAT_NO_NOON_MIDNIGHT
                        | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_CAP_AMPM
                        | DateUtils.FORMAT_SHOW_TIME;
            }
            // formatDateTime renders the original millisecond timestamp with whichever flags the
            // branch above chose.
            relativeTime = DateUtils.formatDateTime(context, timestamp,
                    format_flags);
        }
        return relativeTime;
    }

    public static void dismissDialog(Dialog mDialog) {

        // Any IllegalArgumentException from dismiss is swallowed, so closing a dialog never throws
        // to the caller.
        try {
            // A null dialog, or one that is already hidden, is left alone.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {

        }
    }

    public static void installApk(Context context, File file) {

        // Does nothing for a null context, a missing file or an empty file, so the installer never
        // opens with nothing to install.
        if (file == null || !file.exists() || context == null
                || file.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Builds a file-scheme URI from the path and sets the APK MIME type, so the system package
        // installer handles the view intent.
        intent.setDataAndType(Uri.parse("file://" + file.toString()),
                "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // NEW_TASK lets the intent start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Recurses depth first. Children are always called with isRoot true, so they are deleted,
     * while a top-level call with false empties the directory but keeps it. A directory is removed
     * only if it is empty after its children are processed, so a child that fails to delete keeps
     * its parents. Example: deleteDir on /a with false, holding b.txt and c/d.txt, deletes b.txt,
     * d.txt and c, and keeps /a.
     */
    public static void deleteDir(String path, boolean isRoot) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.isDirectory()) {// 处理目录
                    // listFiles returns null when the directory cannot be read. The exception that
                    // follows is caught and printed below, which stops this branch.
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteDir(files[i].getAbsolutePath(), true);
                    }
                }
                if (isRoot) {
                    // 如果是文件，删除
                    if (!file.isDirectory()) {
                        file.delete();
                    } else// 目录
                    if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static boolean isSdCardMounted() {
        // True only for the mounted read-write state; read-only media counts as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 是否已登录；未登录时调用方转到登录界面
     */
    public static boolean isLoggedIn(Context context) {
        try {
            // These getters read either the test key set or the normal key set, depending on
            // UserUtils.isTestMode, so login status follows the current mode.
            String phoneNum = UserUtils.getPhoneNumber(context);
            String sessionId = UserUtils.getSessionId(context);
            String userId = UserUtils.getUserId(context);
            // All three values must be non-empty under isEmpty, which also rejects the
            // literal "null".
            if (!isEmpty(phoneNum) && !isEmpty(sessionId)
                    && !isEmpty(userId)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isGuideShown(Context context, String sign) {

        // A null or empty sign returns false without reading preferences.
        if (context == null || sign == null || "".equalsIgnoreCase(sign)) {
            return false;
        }
        int versionCode = getVersionCode(context);
        SharedPreferences setting = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        int updateversion = setting.getInt(sign, -1);
        // A missing key reads as -1, which is below any version code, so this returns false until
        // markGuideShown stores the current code. Equal or higher returns true.
        if (updateversion < versionCode) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isEmpty(CharSequence str) {
        // Besides null and the empty string, only the exact strings null and NULL count as empty,
        // so a value such as Null does not. String.equals matches only String instances, so a
        // non-String CharSequence counts as empty only when it is null.
        return (str == null || "".equals(str) || "null".equals(str) || "NULL"
                .equals(str));
    }

    public static long getExternalAvailableSize() {
        long num = 0;
        // Returns 0 when primary external storage is not mounted or has no directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File base = Environment.getExternalStorageDirectory();
            if (base != null) {
                StatFs stat = new StatFs(base.getPath());
                long blockSize = stat.getBlockSize();
                long aviBlocks = stat.getAvailableBlocks();
                // Free bytes are available blocks times block size, multiplied as longs.
                num = aviBlocks * blockSize;
            }
        }
        return num;
    }

    /**
     * 是否有电话号
     */
    public static boolean hasPhoneNumber(Context context) {
        // Reads the phone number for the current mode. Any exception while reading counts as no
        // number.
        try {
            String phone_number = UserUtils.getPhoneNumber(context);
            if (!StringUtils.isEmpty(phone_number)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static long getDataAvailableSize() {
        long num = 0;
        // Measures the internal data partition, which needs no mount check, unlike the external
        // helpers.
        File base = Environment.getDataDirectory();
        StatFs stat = new StatFs(base.getPath());
        long blockSize = stat.getBlockSize();
        long aviBlocks = stat.getAvailableBlocks();
        num = aviBlocks * blockSize;
        return num;
    }

    public static String getImei(Context context) {
        // Starts as the empty string, so an exception from the telephony service returns "".
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public static long getExternalSdCardAvailableSize() {
        // Relies on getStorageVolumes having found a secondary card. The primary storage mount
        // state still gates the result, and the method returns 0 when that storage is not mounted.
        Map<String, File> volumes = getStorageVolumes();
        long num = 0;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File base = volumes.get("externalSdCard");
            if (base == null) {
                // With no secondary card found the result is 0 free bytes, which makes
                // getBestStorageDir skip the card.
                return 0;
            }
            StatFs stat = new StatFs(base.getPath());
            long blockSize = stat.getBlockSize();
            long aviBlocks = stat.getAvailableBlocks();
            num = aviBlocks * blockSize;
        }
        return num;
    }

    public static String getExternalSdCardPath() {
        Map<String, File> volumes = getStorageVolumes();
        // Returns the empty string when primary storage is not mounted or no card was found.
        // getBestStorageDir wraps the result in a File and checks exists before using it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File base = volumes.get("externalSdCard");
            if (base != null) {
                return base.getAbsolutePath();
            }
        }
        return "";
    }

    public static String getPictureDir(Context context) {
        // Appends fixed app and picture segments to whichever root getBestStorageDir picks, then
        // makes sure the folders exist.
        String dir = getBestStorageDir(context)
                + File.separator + "DwuliuTransport"
                + File.separator + "picture";// 图片在手机上的路径
        NetworkUtils.createDirs(dir);
        return dir;
    }

    public static void createDirs(String dir) {

        // Creates nothing unless external storage is mounted and dir is non-null. This holds even
        // when dir lies under the internal directory returned by getBestStorageDir.
        if (isSdCardMounted() && dir != null) {
            File file = new File(dir);
            if (!file.exists()) {
                // Splitting an absolute path gives a leading empty segment, which becomes the root
                // separator. For example, /a/b splits into "", a and b, and the loop builds /, /a/
                // and /a/b/ in turn.
                String[] path = dir.split(File.separator);

                String current = "";

                for (String path1 : path) {
                    if (TextUtils.isEmpty(path1)) {
                        current = current + File.separator;
                    } else {
                        current = current + path1 + File.separator;
                        File tmp = new File(current);
                        // A plain file sitting where a directory segment belongs is deleted so
                        // that mkdirs can create the directory in its place.
                        if (tmp.exists() && !tmp.isDirectory()) {
                            tmp.delete();
                        }
                        tmp.mkdirs();
                    }
                }
            } else if (!file.isDirectory()) {
                // The path exists as a file, so it is replaced by a directory with the same name.
                file.delete();
                file.mkdirs();
            }
        }

    }

    public static String getDownloadDir(Context context) {
        // Uses the same root and app folder as getPictureDir, with a download subfolder.
        String dir = getBestStorageDir(context)
                + File.separator + "DwuliuTransport"
                + File.separator + "download";// 下载文件在手机上的路径
        NetworkUtils.createDirs(dir);
        return dir;
    }

    public static Map<String, File> getStorageVolumes() {
        // Finds a writable secondary card by intersecting mount points from /proc/mounts with
        // those declared in vold.fstab, then dropping the primary external storage path. The map
        // holds at most the single key externalSdCard. If several mounts qualify, the last one
        // listed in /proc/mounts wins.
        final Map<String, File> volumes = new HashMap<String, File>(10);
        List<String> mMounts = new ArrayList<String>(10);
        List<String> mVold = new ArrayList<String>(10);
        try {
            File mountFile = new File("/proc/mounts");
            if (mountFile.exists()) {
                Scanner scanner = new Scanner(mountFile);
                while (scanner.hasNext()) {
                    String line = scanner.nextLine();
                    // Only vold block devices count. The second space-separated field is the mount
                    // point, so /dev/block/vold/X /storage/ext vfat gives /storage/ext.
                    if (line.startsWith("/dev/block/vold/")) {
                        String[] lineElements = line.split(" ");
                        String element = lineElements[1];
                        if (!element.equals("/mnt/sdcard")) {
                            mMounts.add(element);
                        }
                    }
                }
                scanner.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File voldFile = new File("/system/etc/vold.fstab");
            if (voldFile.exists()) {
                Scanner scanner = new Scanner(voldFile);
                while (scanner.hasNext()) {
                    String line = scanner.nextLine();
                    if (line.startsWith("dev_mount")) {
                        String[] lineElements = line.split(" ");
                        // In dev_mount lines the third field is the mount point, and any text from
                        // a colon onward is cut off, so /mnt/ext:auto becomes /mnt/ext.
                        String element = lineElements[2];
                        if (element.contains(":"))
                            element = element.substring(0, element.indexOf(":"));
                        if (!element.equals("/mnt/sdcard"))
                            mVold.add(element);
                    }
                }
                scanner.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps only the mounts that vold.fstab also declares. After each removal i steps back, so
        // the element that shifts into slot i is not skipped. If vold.fstab is absent, every mount
        // is dropped and the map comes back empty.
        for (int i = 0; i < mMounts.size(); i++) {
            String elment = mMounts.get(i);
            if (!mVold.contains(elment)) {
                mMounts.remove(i);
                i--;
            }
        }
        mVold.clear();

        for (final String mount : mMounts) {
            final File f = new File(mount);
            // A candidate must exist, be a writable directory and differ from the primary external
            // storage path.
            if (f.exists() && f.isDirectory() && f.canWrite()) {
                if (!NetworkUtils.getExternalStoragePath().equals(
                        f.getAbsolutePath())) {
                    volumes.put("externalSdCard", f);
                }
            }
        }

        mMounts.clear();
        return volumes;
    }

    public static String getExternalStoragePath() {
        // Returns the empty string when storage is not mounted, and no mount path equals that
        // string.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return "";
    }

    /**
     * 选择剩余空间至少20M的存储目录，否则使用应用内部目录
     */
    public static String getBestStorageDir(Context context) {
        // Tries roots in order. First comes primary external storage with at least 20971520 bytes
        // (20 × 1024 × 1024), then a secondary card with that much free space, and otherwise the
        // app's internal files directory. With 10 MiB free on primary and 500 MiB on a card, it
        // returns the card path. Each probe's exceptions are swallowed and its size stays 0, so
        // the next choice is tried.
        long sdCardSize = 0;
        String state = Environment.getExternalStorageState();
        boolean mounted = state.equals(Environment.MEDIA_MOUNTED);
        // An empty or unmounted state sends the result to internal storage without probing any
        // sizes.
        if (TextUtils.isEmpty(state)) {
            return context.getFilesDir().getAbsolutePath();
        }
        if (!mounted) {
            return context.getFilesDir().getAbsolutePath();
        }
        long externalSize = 0;
        try {
            externalSize = getExternalAvailableSize();
        } catch (Exception e) {
        }
        if (externalSize >= 20971520L) {
            try {
                return getExternalStoragePath();
            } catch (Exception e) {
            }
        } else {
            try {
                sdCardSize = getExternalSdCardAvailableSize();
            } catch (Exception e) {
            }
            try {
                if (sdCardSize >= 20971520L
                        && new File(getExternalSdCardPath()).exists()) {
                    return getExternalSdCardPath();
                }
                // Both outcomes of this check return the files directory, so internal storage is
                // the fallback whatever its free space.
                if (getDataAvailableSize() >= 20971520L) {
                    return context.getFilesDir().getAbsolutePath();
                }
            } catch (Exception e) {
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getVersionName(Context context) {
        String versionName = "1.0.21";
        try {// 获取当前版本号
            // Returns the fixed default name when the package manager cannot find this package.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException ne) {
            ErrorLog.info("Utility", "can not find version name");
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to a fixed code when the lookup fails. isGuideShown and markGuideShown
            // then compare and store that code.
            return 12;
        }
    }

    /* ********以下是推送相关的工具方法********* */
    public static void sendPushAlias(Context context, long userId) {
        // Clears every JPush notification first. It then posts one local notification whose id is
        // userId and whose extras are a JSON object mapping sendtype to AppConstants.SEND_TYPE.
        JPushInterface.clearAllNotifications(context);
        JPushLocalNotification msg = new JPushLocalNotification();
        msg.setNotificationId(userId);
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("sendtype", AppConstants.SEND_TYPE);
        JSONObject jsonObject = new JSONObject(content);
        msg.setExtras(jsonObject.toString());
        JPushInterface.addLocalNotification(context, msg);
    }

    public static void stopPush(Context context) {
        // Only clears the notifications already shown.
        JPushInterface.clearAllNotifications(context);
    }

    /**
     * @param context
     * @param sign    与当前版本号对应保存的键
     */

    public static void markGuideShown(Context context, String sign) {
        // A null or empty sign stores nothing, matching the false that isGuideShown returns for
        // the same input.
        if (context == null || sign == null || "".equalsIgnoreCase(sign)) {
            return;
        }
        int versionCode = getVersionCode(context);
        SharedPreferences setting = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        // Stores the current version code under sign, so isGuideShown returns true until the
        // installed version code rises.
        setting.edit().putInt(sign, versionCode).commit();

    }

    /** 图片加载器的磁盘缓存目录 */
    public static String getImageCacheDir(Context context) {
        // The directory comes from the image loader's StorageUtils, so it follows that library's
        // placement.
        return StorageUtils.getCacheDirectory(context).getAbsolutePath();
    }

    /** 应用缓存的文件（拍照、选图的副本） */
    public static String getFileCacheDir(Context context) {
        return FileUtil.getCacheDir(context);
    }

    /** 到了下次设置推送别名的时间 */
    public static boolean isAliasDue(Context context) {
        SharedPreferences sp = context.getSharedPreferences("config_files", Context.MODE_PRIVATE);
        // alias_time defaults to 0, so the alias is due until setAliasTime stores a later time.
        // The stored value is compared as epoch milliseconds.
        return System.currentTimeMillis() >= sp.getLong("alias_time", 0);
    }

    public static void setAliasTime(Context context, long time) {
        SharedPreferences sp = context.getSharedPreferences("config_files", Context.MODE_PRIVATE);
        // time must be an absolute epoch-millisecond moment, because isAliasDue compares it
        // directly with System.currentTimeMillis.
        sp.edit().putLong("alias_time", time).commit();
    }

}
