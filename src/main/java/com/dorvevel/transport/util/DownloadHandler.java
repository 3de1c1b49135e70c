/*
 * Turns download messages into UI feedback for an ApkDownloader: 1001 redraws the progress
 * notification, 1002 removes it and starts installing apkFile, and 1003 removes it and toasts the
 * string resource in arg1.
 */
package com.dorvevel.transport.util;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dorvevel.transport.R;

class DownloadHandler extends Handler {

    private final ApkDownloader downloader;

    DownloadHandler(ApkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                int prog = msg.arg1;
                // Below 100 only the percentage text and the bar change; at 100 the custom view is
                // dropped and the notification becomes a plain, auto-cancelling completion notice.
                if (prog < 100) {
                    RemoteViews contentView = downloader.notification.contentView;
                    contentView.setTextViewText(R.id.rate, prog + "%");
                    contentView.setProgressBar(R.id.progress, 100, prog, false);
                } else {
                    downloader.notification.flags = Notification.FLAG_AUTO_CANCEL;
                    downloader.notification.contentView = null;
                    downloader.notification.setLatestEventInfo(downloader.context, "下载完成", "文件已下载完毕", null);
                }

                // Re-posting with id 0 replaces the notification shown by startDownload.
                downloader.notificationManager.notify(0, downloader.notification);
                break;
            case 1002:
                downloader.notificationManager.cancel(0);
                NetworkUtils.installApk(downloader.context, downloader.apkFile);
                break;
            case 1003:
                downloader.notificationManager.cancel(0);
                // arg1 holds a string resource id, so this uses the resource overload of makeText.
                Toast.makeText(downloader.context, msg.arg1, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
