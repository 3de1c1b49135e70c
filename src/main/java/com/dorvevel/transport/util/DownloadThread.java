/*
 * Worker thread that logs the URL and runs one ApkDownloader.download call, which keeps network
 * and file I/O off the caller's thread.
 */
package com.dorvevel.transport.util;

class DownloadThread extends Thread {

    private final ApkDownloader downloader;
    private final String url;

    DownloadThread(ApkDownloader downloader, String downloadUrl) {
        this.downloader = downloader;
        this.url = downloadUrl;
    }

    @Override
    public void run() {
        LogUtils.debug(downloader.logTag, "downloadUrl:" + url);
        downloader.download(url);
    }
}
