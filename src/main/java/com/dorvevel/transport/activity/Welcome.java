/*
 * Shows the splash screen. onCreate sets the layout, configures the analytics agent, starts a
 * DatabaseCopyThread and schedules WelcomeNavigator to run 3 seconds later. copyDatabase copies
 * the bundled dywl.db asset to a given path, and the push and analytics SDKs are told of each
 * pause and resume.
 */
package com.dorvevel.transport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Welcome extends Activity {
    private final String pageName = "WelcomeActivity";// 页面名称，用于统计获取

    public void initSdk() {
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initSdk();
        // 启动拷贝数据库文件的线程
        new DatabaseCopyThread(this).start();
        // The copy thread and the 3-second timer run independently; nothing here waits for the
        // copy to finish before navigating.
        scheduleNavigation();
    }

    /**
     * 将数据库文件拷贝到指定路径
     */
    final void copyDatabase(String outFileName) throws IOException {
        // Overwrites outFileName with the asset dywl.db. Both streams close even when a read or
        // write fails.
        try (InputStream inStream = getAssets().open("dywl.db");
                FileOutputStream outStream = new FileOutputStream(outFileName)) {
            // Reads in chunks of up to 400000 bytes, and a read returning 0 or -1 ends the loop. A
            // 900000-byte asset usually takes reads of 400000, 400000 and 100000.
            byte[] buffer = new byte[400000];
            int length;
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }
        }
    }

    /**
     * 延迟3秒后导航
     */
    private void scheduleNavigation() {
        // A Handler made without a Looper argument binds to the current thread's looper, the main
        // thread in onCreate, so WelcomeNavigator runs there.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new WelcomeNavigator(this), 3000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

}
