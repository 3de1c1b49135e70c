/*
 * Covers the login screen against the stub server: SMS and voice code requests, the countdown on
 * the code button, keeping the typed number when the screen is recreated, the agreement page, and
 * what a successful, refused or expired login leaves behind. submit reads the number back from the
 * form, asks for a code, waits until the server has issued one for that number, and types that
 * exact code before submitting. Results are checked through toasts, dialogs, the stored user info
 * and the server's state.
 */
package com.dorvevel.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.dorvevel.transport.activity.LoginActivity;
import com.dorvevel.transport.activity.MyWebView;
import com.dorvevel.transport.fragment.MainFragment;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
	private static final String MOBILE = "13912345678";

	private LoginActivity open(String mobile) {
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.editview_login_phonenumber, mobile);
		return a;
	}

	/** Gets a code for the typed number, types it and the referrer, and submits. */
	private void submit(LoginActivity a, String referrer) {
		String mobile = text(a, R.id.editview_login_phonenumber);
		click(a, R.id.button_login_getcode);
		// The code request runs asynchronously, so lastCode stays null until the server has
		// handled it. This also means a refused number would make the wait time out.
		waitFor(() -> server.lastCode(mobile) != null);
		type(a, R.id.editview_login_authcode, server.lastCode(mobile));
		// The referrer goes into the field whose id is editview_feedback.
		type(a, R.id.editview_feedback, referrer);
		click(a, R.id.button_login_submit);
	}

	@Test
	public void smsCodeIsSentAndTheButtonCountsDown() {
		LoginActivity a = open(MOBILE);
		click(a, R.id.button_login_getcode);
		assertEquals("验证码已发送，请注意查收短信", waitForToast());
		assertNotNull(server.lastCode(MOBILE));
		Button b = a.findViewById(R.id.button_login_getcode);
		// While counting down, the button shows a number of seconds and ignores clicks.
		assertTrue(b.getText().toString().matches("\\d+秒"));
		assertFalse(b.isClickable());
		// Idling 61 seconds of main-looper time runs every posted countdown tick without real
		// waiting. After that the button reads 重新获取 again and takes clicks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新获取", b.getText().toString());
		assertTrue(b.isClickable());
	}

	@Test
	public void aTurnedScreenShowsOneFormWithTheTypedNumber() {
		// Built through a controller so that recreate can stand in for turning the screen.
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		type(c.get(), R.id.editview_login_phonenumber, MOBILE);
		LoginActivity a = c.recreate().get();
		// The recreated screen must not add a second form to content_frame, and the number typed
		// before recreation must still be there.
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.content_frame)).getChildCount());
		assertEquals(MOBILE, text(a, R.id.editview_login_phonenumber));
	}

	@Test
	public void voiceCodeReplyIsToasted() {
		click(open(MOBILE), R.id.textview_login_getcode);
		assertEquals("请注意接听来电，语音验证码即将播报", waitForToast());
	}

	@Test
	public void newUserLogsInFromALockedTabAndTheTabOpens() {
		String referrer = "13700000001";
		// Registers the referrer as a user on the server first, so the referrer is a known account
		// when it is submitted.
		post("/openapi/getregister/", "mobileno", referrer);
		post("/openapi/register/", "mobileno", referrer, "identcode", server.lastCode(referrer));
		MainActivity main = start(MainActivity.class);
		// While logged out, tab 2 opens LoginActivity instead of switching tabs.
		click(main, R.id.button_tab2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		LoginActivity a = start(LoginActivity.class, intent);
		type(a, R.id.editview_login_phonenumber, MOBILE);
		submit(a, referrer);
		waitFor(a::isFinishing);
		// The stored session is the one the server holds for this user, and the base URL points at
		// the stub server.
		assertEquals(server.state.users.get(MOBILE).sessionid, UserUtils.getSessionId(app));
		assertEquals(server.url(), HttpUtil.getBaseUrl(app));
		// The use-log flag and the server's referrer change after the login screen has finished,
		// so the test waits for both.
		waitFor(() -> UserUtils.getIsAddUseLog(app) == 1 && referrer.equals(server.state.users.get(MOBILE).referrer));
		click(main, R.id.button_tab2);
		// Once logged in, the same tab click now switches to tab index 1.
		assertEquals(1, ((FragmentTabHost) main.findViewById(R.id.tabhost_task)).getCurrentTab());
	}

	@Test
	public void aRefusedReferrerIsShownOnTheMainScreen() {
		// The user names their own number as referrer. The server refuses it, and the refusal is
		// kept in MainFragment.inviteCode until the main screen shows it.
		submit(open(MOBILE), MOBILE);
		waitFor(() -> !MainFragment.inviteCode.isEmpty());
		start(MainActivity.class);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("邀请人不能是自己\n请通过我的界面的设置列表里的客户经理代码或推荐人手机号进行绑定", shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the dialog empties inviteCode, so the refusal is not shown again.
		waitFor(() -> MainFragment.inviteCode.isEmpty());
	}

	@Test
	public void wrongFormatAndWrongCodeShowTheirMessageAndSaveNoSession() {
		// A seven-digit number is refused on the device, and no code is requested from the server.
		LoginActivity a = open("1391234");
		click(a, R.id.button_login_getcode);
		assertEquals("您输入的手机号格式有误", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastCode("1391234"));
		type(a, R.id.editview_login_phonenumber, MOBILE);
		toastAfterClick(a, R.id.button_login_getcode);
		// Always types a code that differs from the issued one: if 000000 was issued it types
		// 111111, otherwise it types 000000.
		type(a, R.id.editview_login_authcode, server.lastCode(MOBILE).equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", toastAfterClick(a, R.id.button_login_submit));
		// A wrong code saves no session, creates no user on the server, and leaves the screen
		// open.
		assertFalse(NetworkUtils.isLoggedIn(app));
		assertNull(server.state.users.get(MOBILE));
		assertFalse(a.isFinishing());
	}

	@Test
	public void agreementOpensInTheWebPage() throws Exception {
		LoginActivity a = start(LoginActivity.class);
		click(a, R.id.textview_login_agreement);
		MyWebView page = start(MyWebView.class, shadowOf(a).getNextStartedActivity());
		assertEquals("file:///android_asset/agereement.html",
				shadowOf((WebView) page.findViewById(R.id.webView_all)).getLastLoadedUrl());
		assertEquals("许可协议", text(page, R.id.textview_webview_title));
		// open throws IOException if the asset is missing, so this checks that the page the web
		// view loads really exists.
		app.getAssets().open("agereement.html").close();
	}

	@Test
	public void expiredSessionClearsTheLoginAndOpensLogin() {
		login(MOBILE);
		// A login on another device renews the session, so this one expires.
		post("/openapi/getregister/", "mobileno", MOBILE);
		// Registering the same number again gives it a new session on the server, which makes the
		// session this device stored invalid.
		post("/openapi/register/", "mobileno", MOBILE, "identcode", server.lastCode(MOBILE));
		MainActivity main = start(MainActivity.class);
		click(main, R.id.button_tab2);
		// The tab's request with the old session is refused; the app clears the login and then
		// starts LoginActivity.
		waitFor(() -> !NetworkUtils.isLoggedIn(app));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
