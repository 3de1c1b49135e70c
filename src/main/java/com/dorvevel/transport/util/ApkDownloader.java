/*
 * Downloads an APK into the app's download directory on a background thread and reports progress
 * through a status-bar notification. startDownload posts the notification with id 0 and starts a
 * DownloadThread, which calls download. download then sends messages to DownloadHandler: 1001 with
 * a percentage, 1002 when the stream ends, and 1003 with a string resource id on failure. The
 * handler reads notification, notificationManager, context and apkFile from this object, so
 * startDownload sets the first two before the thread starts.
 */
package com.dorvevel.transport.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dorvevel.transport.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressWarnings({"unused", "deprecation"})
public class ApkDownloader {

    // Shared instance from getInstance; it is created once with the first context passed in, and
    // later contexts are ignored.
    private static ApkDownloader instance;
    private String saveDir;
    private String fileName;
    private int progress;
    private long lastProgressTime;
    private boolean finished = false;

    File apkFile;

    NotificationManager notificationManager;
    Notification notification;

    String logTag = "DownloadUtil";

    // A Handler built with no Looper argument binds to the thread that constructs this object, so
    // its messages run there and not on the download thread.
    private Handler handler = new DownloadHandler(this);

    Context context;

    public ApkDownloader(Context context) {
        this.context = context;
    }

    public static ApkDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ApkDownloader(context);
        }
        return instance;
    }

    final void download(String downloadUrl) {
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        try {
            Looper.prepare();
            finished = false;
            // Without mounted external storage nothing is fetched; a 1003 message carrying
            // sdcard_error is sent instead.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                saveDir = FileUtil.getDownloadDir(context);

                URL url = new URL(downloadUrl);
                // The file name is the last path segment of the URL, so a URL ending in /app/x.apk
                // saves as x.apk.
                fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                int length = connection.getContentLength();
                LogUtils.debug(logTag, "length:" + length);
                is = connection.getInputStream();
                apkFile = new File(saveDir, fileName);
                if (apkFile.exists()) {// 若目录下已存在和当前下载文件名字相同的文件，则清除这个文件
                    LogUtils.debug(logTag, "mApkFile.delete() success");
                    apkFile.delete();
                }
                fileOutputStream = new FileOutputStream(apkFile);

                byte[] buf = new byte[1024];

                lastProgressTime = System.currentTimeMillis();
                int len = -1;
                int count = 0;
                do {
                    len = is.read(buf);
                    count += len;
                    // The float cast avoids integer division: 512000 of 1024000 bytes gives 0.5 *
                    // 100 = 50, where int math would give 0.
                    progress = (int) ((((float) count) / length) * 100);// 当前下载的进度
                    long now = System.currentTimeMillis();
                    // Progress messages are throttled to one per 500 ms or more, which limits
                    // notification updates.
                    if (now - lastProgressTime > 500) {
                        lastProgressTime = now;
                        Message msg = handler.obtainMessage();
                        msg.what = 1001;
                        msg.arg1 = progress;
                        handler.sendMessage(msg);
                    }
                    // read returns -1 at end of stream; breaking here keeps a negative length out
                    // of write.
                    if (len <= 0) {
                        // 已经下载完毕
                        finished = true;
                        Message msg = handler.obtainMessage();
                        msg.what = 1002;
                        handler.sendMessage(msg);
                        break;
                    }

                    fileOutputStream.write(buf, 0, len);// 写缓存

                } while (!finished);
            } else {
                // 在主线程提示并取消通知（本线程的Looper没有运行）
                handler.obtainMessage(1003, R.string.sdcard_error, 0).sendToTarget();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            handler.obtainMessage(1003, R.string.app_update_fail, 0).sendToTarget();
        } catch (IOException e) {
            e.printStackTrace();
            // fileOutputStream is non-null only after apkFile was created, so the partial file is
            // removed only when one exists.
            if (fileOutputStream != null) {// 删除下载了一部分的文件
                apkFile.delete();
            }
            handler.obtainMessage(1003, R.string.app_update_fail, 0).sendToTarget();
        } finally {
            // Streams are closed and the connection is dropped on every path, whether the download
            // succeeded or failed.
            try {
                if (fileOutputStream != null) fileOutputStream.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) connection.disconnect();
        }
    }

    // Posts the ongoing notification with the custom progress layout and then starts the download
    // thread; id 0 is the same one DownloadHandler updates and cancels.
    public void startDownload(String downloadUrl) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final long when = System.currentTimeMillis();
        NotificationCompat.Builder notification_builder = new NotificationCompat.Builder(
                context);
        notification = notification_builder.build();
        notification.when = when;
        notification.tickerText = "开始下载";
        notification.icon = R.drawable.ic_launcher;
        //点击通知栏不消失
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.download_notification_layout);
        // The layout's file name slot shows the app name, not the name of the downloaded file.
        contentView.setTextViewText(R.id.fileName, context.getResources().getString(R.string.app_name));
        notification.contentView = contentView;

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(), 0);

        notification.contentIntent = contentIntent;

        notification_builder.setContent(contentView).
                setSmallIcon(R.drawable.ic_launcher).
                setTicker("开始下载").
                setContentIntent(contentIntent).
                setOngoing(true).
                setDefaults(8);

        notificationManager.notify(0, notification);

        new DownloadThread(this, downloadUrl).start();
    }
}
