/*
 * Shows the app update page. It holds release notes loaded into an embedded WebView, a test panel
 * with version name and build time that is visible only when LogUtils.isDebug is set, and buttons
 * to update now or go back. onCreate also posts the installed version to the app-version endpoint
 * while a loading dialog shows, passing this activity and that version to AppVersionHandler.
 * Several fields are package-private so the listeners and the handler that receive this activity
 * can reach them.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.AppInfo;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.LogUtils;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.LoadingDialog;

public class UpdateActivity extends BaseActivity {
    private final String pageName = "UpdateActivity";// 页面名称，用于统计获取

    String updateMessage = ""; // 升级告示
    String downloadUrl;
    TextView updateTipText;// 升级提示文本
    LoadingDialog loadingDialog;// 圆形进度对话框
    Button updateButton;// 立即升级按钮
    private ImageButton backButton;// 取消按钮
    private TextView versionText;// 版本号
    private TextView timeText;// 时间
    private LinearLayout testLayout;// 版本号时间布局
    private WebView webView;
    private WebSettings webSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        updateButton = (Button) findViewById(R.id.Button_update_updatenow);// 立即升级按钮
        updateTipText = (TextView) findViewById(R.id.textView_update);// 升级提示文本
        backButton = (ImageButton) findViewById(R.id.imagebutton_update_back);// 返回按钮
        testLayout = (LinearLayout) findViewById(R.id.test_ll);// 版本号时间布局
        versionText = (TextView) findViewById(R.id.version_tv);// 版本号
        timeText = (TextView) findViewById(R.id.time_tv);// 时间

        // 如果是测试版本，显示
        versionText.setText("测试版本号：" + AppInfo.versionName);
        timeText.setText("测试包时间：" + AppInfo.buildTime);
        // Both texts are set for every build; only the panel's visibility depends on the debug
        // flag.
        if (LogUtils.isDebug) {
            testLayout.setVisibility(View.VISIBLE);
        } else {
            testLayout.setVisibility(View.GONE);
        }

        webView = (WebView) findViewById(R.id.update_webview);
        webSettings = webView.getSettings();
        // File access is turned off for this WebView, and built-in zoom controls are on for the
        // notes page.
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webView.loadUrl("https://m.freightapp.example/apk/car.html");

        // 设置WebViewClient，使页面在本WebView内打开
        webView.setWebViewClient(new WebViewClient());
        requestLatestVersion();
        // 处理点击立即更新事件
        updateButton.setOnClickListener(new UpdateDownloadListener(this));
        backButton.setOnClickListener(new UpdateCancelListener(this));
    }

    /**
     * 向服务端查询最新版本信息
     */
    private void requestLatestVersion() {
        RequestParams params = new RequestParams();
        params.put("mobileno", UserUtils.getPhoneNumber(context));
        // apptype 0 and the verid from NetworkUtils.getVersionName describe this build in the
        // request; the same version string is also handed to AppVersionHandler.
        params.put("apptype", 0);
        String version = NetworkUtils.getVersionName(context);
        params.put("verid", version);
        // Kept in a field so onKeyDown can close it with the back key while the request is
        // pending.
        loadingDialog = NetworkUtils.showLoadingDialog(context, null,
                getString(R.string.load_progress), false, false);
        HttpUtil.postWithSession(this, "/openapi/getappver/",
                params, new AppVersionHandler(this, version));
    }


    /**
     * 显示更新提示对话框
     */
    final void showUpdateDialog(String tip, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.version_update);
        builder.setMessage(tip);
        // The confirm listener receives the download url; the dismiss listener receives only this
        // activity.
        builder.setPositiveButton(R.string.update_now,
                new UpdateConfirmListener(this, url));
        builder.setNegativeButton(R.string.send_pause, new UpdateDismissListener(this));
        builder.create().show();
    }

    /**
     * 返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the loading dialog is showing. The first press
        // closes the dialog and returns true, and a later press falls through to the default
        // handling. Any other key, or no dialog, goes straight to the superclass.
        if (loadingDialog != null && loadingDialog.isShowing()
                && keyCode == KeyEvent.KEYCODE_BACK) {
            loadingDialog.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

}
