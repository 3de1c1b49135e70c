/*
 * Settings menu: onCreate finds the rows, sets up the test-version toggle and sends every row's
 * tap to onClick, which switches on the view id to open a page or start an action. Clearing the
 * cache shows a loading dialog and starts ClearCacheThread, and the activity keeps a
 * ClearCacheHandler in handler. Logging out asks for confirmation, then clears the stored user
 * data, resets the push alias and ends the whole process. While the loading dialog shows, the back
 * key only dismisses it.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.LoadingDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private final String pageName = "SettingActivity";
	private LinearLayout updateLayout, aboutLayout, feedbackLayout, outLayout, codeLayout, purgeLayout, helpLayout,
			complaintsLayout, testVersionLayout;
	private ImageButton settingButton;
	private ToggleButton testVersionToggle;

	// 初始化测试版开关
	private void initTestModeToggle() {
		testVersionLayout = (LinearLayout) findViewById(R.id.linearLayout_isopen_test_version);
		testVersionToggle = (ToggleButton) findViewById(R.id.toggle);
		testVersionToggle.setChecked(UserUtils.isTestMode(context));
		// The toggle row is visible only when the stored test permission is exactly "1". The
		// toggle always starts from the saved test-mode flag, and its changes go to
		// TestModeCheckedChangeListener.
		if (UserUtils.getTestPermission(context).equals("1")) {
			testVersionLayout.setVisibility(View.VISIBLE);
		} else {
			testVersionLayout.setVisibility(View.GONE);
		}
		testVersionToggle.setOnCheckedChangeListener(new TestModeCheckedChangeListener(this));
	}

	/**
	 * Null until the cache is first cleared; the back button and onKeyDown dismiss it.
	 */
	LoadingDialog progressDialog;

	// 清除登录信息和推送别名后结束进程
	final void logout() {
		UserUtils.clearUserInfo(this.getApplicationContext());
		// The push alias is reset to empty before the process ends.
		cn.jpush.android.api.JPushInterface.setAliasAndTags(this, "", null);
		// Killing the process, rather than finishing this activity, also ends every other screen
		// and drops everything held in memory, so the next launch starts fresh.
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	Handler handler = new ClearCacheHandler(this);

	/**
	 * Opens MyWebView with the page address under URL and the heading under TITLE.
	 */
	private void openWebPage(String url, String title) {
		Intent theIntent = new Intent(this, MyWebView.class);
		Bundle b = new Bundle();
		b.putString("URL", url);
		b.putString("TITLE",title);
		theIntent.putExtras(b);
		startActivity(theIntent);
	}

	private void bindClickListeners() {
		updateLayout.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		outLayout.setOnClickListener(this);
		codeLayout.setOnClickListener(this);
		purgeLayout.setOnClickListener(this);
		complaintsLayout.setOnClickListener(this);
	}

	private void initViews() {

		updateLayout = (LinearLayout) findViewById(R.id.linearLayout_setting_update);
		settingButton = (ImageButton) findViewById(R.id.imagebutton_setting_set);
		aboutLayout = (LinearLayout) findViewById(R.id.linearLayout_setting_about);
		helpLayout = (LinearLayout) findViewById(R.id.linearLayout_setting_help);
		feedbackLayout = (LinearLayout) findViewById(R.id.linearLayout_setting_feedback);
		outLayout = (LinearLayout) findViewById(R.id.linearLayout_setting_out);
		codeLayout = (LinearLayout) findViewById(R.id.linearLayout_setting_code);
		purgeLayout = (LinearLayout) findViewById(R.id.linearLayout_setting_purge);
		complaintsLayout = (LinearLayout) findViewById(R.id.linearLayout_setting_complaints);
	}

	/**
	 * Only the positive button logs out; the negative one just closes the dialog.
	 */
	private void confirmLogout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		AlertDialog dialog = builder.setTitle("提示").setMessage("您确定要退出此账号吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						logout();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).create();
		dialog.show();
	}

	private void openUpdate() {
		Intent intent = new Intent(context, UpdateActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_setting_set:
			NetworkUtils.dismissDialog(progressDialog);
			finish();
			break;
		case R.id.linearLayout_setting_update:
			openUpdate();
			break;
		case R.id.linearLayout_setting_about:
			// The about and help pages are article lists under the server's base url and differ
			// only in the trailing id.
			openWebPage(HttpUtil.getBaseUrl(this) + "/index.php/Index/Article/lists/id/6", getString(R.string.about_us));
			break;
		case R.id.linearLayout_setting_help:
			openWebPage(HttpUtil.getBaseUrl(this) + "/index.php/Index/Article/lists/id/1", getString(R.string.user_help));
			break;
		case R.id.linearLayout_setting_purge:
			// The loading dialog is shown before the worker thread starts, so it is already
			// visible when that thread begins.
			progressDialog = NetworkUtils.showLoadingDialog(this, null, getString(R.string.remove_cache),
					false, false);
			new ClearCacheThread(this).start();
			break;
		case R.id.linearLayout_setting_feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.linearLayout_setting_code:
			startActivity(new Intent(this, InvitationCodeActivity.class));
			break;
		case R.id.linearLayout_setting_complaints:
			Intent intent = new Intent(context, MyComplaintsActivity.class);
			startActivity(intent);
			break;
		case R.id.linearLayout_setting_out:
			confirmLogout();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		initTestModeToggle();
		bindClickListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((progressDialog != null) && progressDialog.isShowing()
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			progressDialog.dismiss();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
