/*
 * Exercises the Me tab and the screens behind it: profile and account buttons, the QR code image,
 * article pages in MyWebView, the settings entries, cache clearing, logout, the test-mode switch,
 * downloading and installing an update, and feedback. meTab logs in, builds MainActivity through a
 * controller kept in mainScreen so a test can pause and resume it, opens the fourth tab, and
 * clears the activities started so far. opened then clicks a view and checks the screen that click
 * started. settings and the update and feedback tests chain these: a click, the intent it started,
 * then that screen started from the intent.
 */
package com.dorvevel.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.dorvevel.transport.activity.AuthenticationInformationActivity;
import com.dorvevel.transport.activity.FeedBackActivity;
import com.dorvevel.transport.activity.FundAccountActivity;
import com.dorvevel.transport.activity.InvitationCodeActivity;
import com.dorvevel.transport.activity.LoginActivity;
import com.dorvevel.transport.activity.MyCarsActivity;
import com.dorvevel.transport.activity.MyComplaintsActivity;
import com.dorvevel.transport.activity.MyWebView;
import com.dorvevel.transport.activity.SettingActivity;
import com.dorvevel.transport.activity.UpdateActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.BigPicDialog;
import com.dorvevel.transport.view.LoadingDialog;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MeTest extends AppTest {
	private static final String MOBILE = "13800138015";
	/**
	 * Set by meTab and null before it runs; kept so the test can later drive the main screen's
	 * lifecycle.
	 */
	private ActivityController<MainActivity> mainScreen;

	/** 登录后打开主界面的“我的”标签页。 */
	private MainActivity meTab() {
		login(MOBILE);
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainScreen.get();
		click(main, R.id.button_tab4);
		waitFor(() -> main.findViewById(R.id.iv_user_qrcode) != null);
		// Without this, starts made while opening the tab would be returned before the one the
		// next click makes.
		shadowOf(main).clearNextStartedActivities();
		return main;
	}

	/** 点击 id 后打开的下一屏，应为 type。 */
	private Intent opened(Activity from, int id, Class<?> type) {
		click(from, id);
		return started(from, type);
	}

	/** 从“我的”页进入设置。 */
	private SettingActivity settings() {
		return start(SettingActivity.class, opened(meTab(), R.id.button_setting, SettingActivity.class));
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idles the main looper so work posted by the dialog button runs before the test asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void theMeTabShowsMyPhoneAndMyQrcode() throws Exception {
		MainActivity main = meTab();
		assertEquals(MOBILE, text(main, R.id.textview_user_phone));
		ImageView qrcode = main.findViewById(R.id.iv_user_qrcode);
		waitFor(() -> qrcode.getTag() != null);
		String url = (String) ((Map<?, ?>) qrcode.getTag()).get("url");
		byte[] png = Files.readAllBytes(new File(url.substring("file://".length())).toPath());
		assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
		qrcode.performClick();
		Dialog big = ShadowDialog.getLatestDialog();
		assertTrue(big instanceof BigPicDialog && big.isShowing());
		big.findViewById(R.id.bigPic).performClick();
		// Tapping the image opens a BigPicDialog, and tapping the picture inside it closes the
		// dialog.
		assertFalse(big.isShowing());
	}

	@Test
	public void theMeTabButtonsOpenTheirScreensOrTheLogin() {
		MainActivity main = meTab();
		Intent profile = opened(main, R.id.button_personal_profile, AuthenticationInformationActivity.class);
		assertEquals(0, profile.getExtras().getInt("infoFlag"));
		opened(main, R.id.iv_user_photo, AuthenticationInformationActivity.class);
		opened(main, R.id.button_account, FundAccountActivity.class);
		opened(main, R.id.button_company_info, MyCarsActivity.class);
		click(main, R.id.button_customer_service);
		// The dial intent is waited for rather than read at once, since it may be started after
		// the click returns.
		Intent dial = waitForStarted(main);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		// 登录失效后回到本页
		UserUtils.clearUserInfo(app);
		// Pause and resume makes the tab read the login state again after UserUtils.clearUserInfo.
		mainScreen.pause().resume();
		assertEquals("未登录", text(main, R.id.textview_user_phone));
		// While logged out, the account and company buttons both open LoginActivity.
		opened(main, R.id.button_account, LoginActivity.class);
		opened(main, R.id.button_company_info, LoginActivity.class);
	}

	@Test
	public void webPagesComeFromTheServerAndGoBackThroughHistory() throws Exception {
		MainActivity main = meTab();
		int[] buttons = { R.id.button_group_purchase, R.id.button_insurance, R.id.button_evaluation, R.id.button_cooperation };
		String[] titles = { "团购", "保险", "使用帮助", "合作" };
		// The three arrays line up by index: the button at index i opens the article with ids[i]
		// under titles[i]. For example, button_insurance opens id 4 titled 保险.
		int[] ids = { 2, 4, 1, 5 };
		Intent page = null;
		for (int i = 0; i < buttons.length; i++) {
			page = opened(main, buttons[i], MyWebView.class);
			assertEquals(server.url() + "/index.php/Index/Article/lists/id/" + ids[i], page.getStringExtra("URL"));
			assertEquals(titles[i], page.getStringExtra("TITLE"));
			// Fetches each page from the stub server and checks its heading, so each URL is
			// actually served, not just built.
			String html = new String(new URL(page.getStringExtra("URL")).openStream().readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html.contains("<h3>" + titles[i] + "</h3>"));
		}
		// page still holds the last intent, the one for 合作.
		MyWebView web = start(MyWebView.class, page);
		assertEquals("合作", text(web, R.id.textview_webview_title));
		WebView view = web.findViewById(R.id.webView_all);
		assertEquals(page.getStringExtra("URL"), shadowOf(view).getLastLoadedUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();
		// 页内链接在本页打开；加载时显示进度框
		client.shouldOverrideUrlLoading(view, server.url() + "/index.php/Index/Article/lists/id/6");
		client.onPageStarted(view, shadowOf(view).getLastLoadedUrl(), null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());
		client.onPageFinished(view, shadowOf(view).getLastLoadedUrl());
		assertFalse(loading.isShowing());
		// With history, back calls goBack once and leaves the page open. Without history, the same
		// button finishes it.
		shadowOf(view).setCanGoBack(true);
		click(web, R.id.imagebutton_login_back);
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertFalse(web.isFinishing());
		shadowOf(view).setCanGoBack(false);
		click(web, R.id.imagebutton_login_back);
		assertTrue(web.isFinishing());
	}

	@Test
	public void settingsOpenTheirScreensAndPages() {
		SettingActivity settings = settings();
		opened(settings, R.id.linearLayout_setting_update, UpdateActivity.class);
		opened(settings, R.id.linearLayout_setting_feedback, FeedBackActivity.class);
		opened(settings, R.id.linearLayout_setting_code, InvitationCodeActivity.class);
		opened(settings, R.id.linearLayout_setting_complaints, MyComplaintsActivity.class);
		Intent about = opened(settings, R.id.linearLayout_setting_about, MyWebView.class);
		assertEquals(server.url() + "/index.php/Index/Article/lists/id/6", about.getStringExtra("URL"));
		assertEquals("关于我们", about.getStringExtra("TITLE"));
		Intent help = opened(settings, R.id.linearLayout_setting_help, MyWebView.class);
		// Help opens the same article id, 1, as the Me tab's 使用帮助 button.
		assertEquals(server.url() + "/index.php/Index/Article/lists/id/1", help.getStringExtra("URL"));
		click(settings, R.id.imagebutton_setting_set);
		// The imagebutton_setting_set button closes the settings screen.
		assertTrue(settings.isFinishing());
	}

	@Test
	public void clearingTheCacheEmptiesTheImageAndFileCaches() throws Exception {
		SettingActivity settings = settings();
		File image = new File(NetworkUtils.getImageCacheDir(app), "a.png");
		File file = new File(NetworkUtils.getFileCacheDir(app), "photos/b.jpg");
		file.getParentFile().mkdirs();
		Files.write(image.toPath(), new byte[] { 1 });
		// One file sits directly in the image cache and one in a subdirectory of the file cache,
		// so the purge must remove nested folders too.
		Files.write(file.toPath(), new byte[] { 2 });
		click(settings, R.id.linearLayout_setting_purge);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());
		// 清除中按返回键不关闭加载框（设置页要求不可取消）
		loading.onBackPressed();
		assertTrue(loading.isShowing());
		assertEquals("缓存已清除", waitForToast());
		assertFalse(loading.isShowing());
		// The purge removes both files and the photos subdirectory, but the image cache folder
		// itself is still a directory afterwards.
		assertFalse(image.exists() || file.getParentFile().exists());
		assertTrue(new File(NetworkUtils.getImageCacheDir(app)).isDirectory());
	}

	@Test
	public void logOutClearsTheLoginAndEndsTheApp() {
		SettingActivity settings = settings();
		click(settings, R.id.linearLayout_setting_out);
		assertEquals("您确定要退出此账号吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Declining leaves the login in place. Only the confirm button clears it and kills the
		// process, as ShadowProcess records.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(NetworkUtils.isLoggedIn(app));
		click(settings, R.id.linearLayout_setting_out);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(NetworkUtils.isLoggedIn(app));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void theTestModeSwitchPointsTheAppAtTheTestServer() {
		SettingActivity settings = settings();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.linearLayout_isopen_test_version).getVisibility());
		ToggleButton toggle = settings.findViewById(R.id.toggle);
		// The switch is shown and already on for this logged-in user, and the base URL starts at
		// the stub server.
		assertTrue(toggle.isChecked());
		toggle.performClick();
		assertFalse(UserUtils.isTestMode(app));
		// Turning test mode off moves the base URL away from the stub server, and turning it on
		// moves it back.
		assertNotEquals(server.url(), HttpUtil.getBaseUrl(app));
		toggle.performClick();
		assertEquals(server.url(), HttpUtil.getBaseUrl(app));
		// 没有测试权限时不显示开关
		UserUtils.setTestPermission(app, "0");
		// The visibility is read on a new settings screen, after the permission is set to 0.
		assertEquals(View.GONE, start(SettingActivity.class).findViewById(R.id.linearLayout_isopen_test_version).getVisibility());
	}

	@Test
	public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
		server.state.appVersion = "1.0.2";
		// A newer version on the server makes the update button appear. Mounted external storage
		// is set up for the download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UpdateActivity update = start(UpdateActivity.class, opened(settings(), R.id.linearLayout_setting_update, UpdateActivity.class));
		Button now = update.findViewById(R.id.Button_update_updatenow);
		waitFor(() -> now.getVisibility() == View.VISIBLE);
		assertEquals("立即更新(V1.0.2)", now.getText().toString());
		assertEquals("当前版本：V1.0.1", text(update, R.id.textView_update));
		now.performClick();
		assertEquals("已有新版本：V1.0.2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// tasks run one by one up to the one that posts the notification, so the download's end (on its
		// thread) can't have cancelled it yet
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		// Twenty tasks is only an upper limit so the loop always ends; it stops as soon as a
		// notification is posted.
		for (int i = 0; i < 20 && shadowOf(notifications).size() == 0; i++) {
			shadowOf(android.os.Looper.getMainLooper()).runOneTask();
		}
		assertEquals(1, shadowOf(notifications).size());
		Intent install = waitForStarted(update);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent asks to view the downloaded file as an APK. Its bytes must equal the
		// package the server holds.
		assertArrayEquals(server.state.apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// The download notification is removed once the install starts.
		assertEquals(0, shadowOf(notifications).size());
		// 再次下载：又一次安装完整的安装包
		now.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		install = waitForStarted(update);
		assertArrayEquals(server.state.apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// 下载时连不上服务器：提示更新失败，不留下载通知
		server.stop();
		// Clears earlier toasts so waitForToast reports the failure toast and not an older one.
		ShadowToast.reset();
		now.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("更新失败", waitForToast());
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void noNewerVersionHidesTheButtonAndNoPackageGivesItsMessage() {
		login(MOBILE);
		UpdateActivity update = start(UpdateActivity.class);
		// With the server's version equal to the app's, the text says it is already the latest
		// version, and the update button stays hidden.
		waitFor(() -> text(update, R.id.textView_update).equals("当前已是最新版本V1.0.1"));
		assertEquals(View.GONE, update.findViewById(R.id.Button_update_updatenow).getVisibility());
		// 有新版本，但服务端没有安装包：下载地址为空
		server.state.appVersion = "1.0.2";
		server.state.apk = null;
		UpdateActivity again = start(UpdateActivity.class);
		Button now = again.findViewById(R.id.Button_update_updatenow);
		waitFor(() -> now.getVisibility() == View.VISIBLE);
		now.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Confirming with no package to fetch ends in the same failure toast as an unreachable
		// server.
		assertEquals("更新失败", waitForToast());
	}

	@Test
	public void feedbackIsStoredByTheServer() {
		FeedBackActivity feedback = start(FeedBackActivity.class, opened(settings(), R.id.linearLayout_setting_feedback, FeedBackActivity.class));
		type(feedback, R.id.editview_feedback, "希望多些到上海的货源");
		click(feedback, R.id.button_feedback_submit);
		assertEquals("感谢您的反馈，我们会尽快处理", waitForToast());
		assertTrue(feedback.isFinishing());
		assertEquals("希望多些到上海的货源", server.state.feedback.get(0).get("feedbackmsg"));
		// The server stores the text together with the logged-in user's number.
		assertEquals(MOBILE, server.state.feedback.get(0).get("mobileno"));
		// 空的反馈：服务端不收
		FeedBackActivity empty = start(FeedBackActivity.class);
		click(empty, R.id.button_feedback_submit);
		waitFor(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
		// The empty submit shows its message and adds nothing, so the server still holds only the
		// first entry.
		assertEquals(1, server.state.feedback.size());
	}
}
