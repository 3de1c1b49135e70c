/*
 * Drives the transport-beans screens end to end against the test server. It covers the gesture
 * lock: unlocking, setting and changing a pattern, patterns kept per user, lock-out after five
 * errors, and unlocking with the pay password. It also covers the balance screen and where it
 * leads with and without a pay password, the bean log and its date filter, top-up amount checks
 * with paid and unpaid payments, and setting and changing the pay password. Each test logs a user
 * in, reads that user's server record for its assertions, and resets static state that would
 * otherwise carry over from an earlier test.
 */
package com.dorvevel.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorvevel.transport.activity.ForgetGesturePswActivity;
import com.dorvevel.transport.activity.FundAccountActivity;
import com.dorvevel.transport.activity.ModifyTransportBeansTopUpPswActivity;
import com.dorvevel.transport.activity.NotInsuranceActivity;
import com.dorvevel.transport.activity.QueryTransportBean;
import com.dorvevel.transport.activity.SetTransportBeansTopUpPswActivity;
import com.dorvevel.transport.activity.TransportBeanMain;
import com.dorvevel.transport.activity.TransportBeansTopUpActivity;
import com.dorvevel.transport.pay.ModifyGesturePasswordActivity;
import com.dorvevel.transport.pay.UnlockGesturePasswordActivity;
import com.dorvevel.transport.pay.util.Database;
import com.dorvevel.transport.pay.util.DbManager;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.WheelView;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;
import com.umpay.quickpay.UmpayQuickPay;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.User;

public class BeansTest extends AppTest {
	private static final String MOBILE = "13800138012";
	/**
	 * Cells of the 3×3 grid, numbered 0 to 8 by rows; PATTERN has five cells and OTHER four, both
	 * long enough to be accepted, while two or three cells are refused as too short.
	 */
	private static final int[] PATTERN = { 0, 1, 2, 5, 8 }, OTHER = { 0, 3, 6, 7 };
	/**
	 * The server's record of the logged-in user, read directly to check beans, orders and the pay
	 * password.
	 */
	private User user;

	@Before
	public void loginAndReset() {
		login(MOBILE);
		user = server.state.users.get(MOBILE);
		// Static error counters and instance fields live on across tests in one JVM, so each test
		// resets them; the lock-out test counts on starting from zero.
		AppConstants.errorCount = 0;
		AppConstants.lastErrorTime = 0;
		DbManager.instance = null;
		Database.instance = null;
	}

	@After
	public void unpaid() {
		// The payment classes' test answers go back to unpaid, so a test that turned them on does
		// not change later ones.
		PayTask.setAnswerPaidForTest(false);
		UmpayQuickPay.setAnswerPaidForTest(false);
	}

	/** 让主线程的时钟一秒一秒地走，直到条件成立（支付结果 5 秒后才去查询）。 */
	private void waitIdling(java.util.function.BooleanSupplier condition) {
		waitFor(() -> {
			// Each poll moves the main looper's clock on by one second, so delayed tasks run,
			// while waitFor's real-time deadline still bounds the loop.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return condition.getAsBoolean();
		});
	}

	/** 手指依次划过九宫格的这些点（0～8，按行）后抬起。 */
	private static void draw(Activity a, int... cells) {
		android.view.View v = a.findViewById(R.id.lock_pattern_view);
		long t = SystemClock.uptimeMillis();
		// Sends cells.length + 1 events: a down on the first cell, a move to each following cell,
		// and an up on the last. Each event lands at its cell's centre: cell 5 is column 2, row 1,
		// so x = 2.5 × width / 3 and y = 1.5 × height / 3.
		for (int i = 0; i <= cells.length; i++) {
			int c = cells[Math.min(i, cells.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (c % 3 + 0.5f) * v.getWidth() / 3,
					(c / 3 + 0.5f) * v.getHeight() / 3, 0));
		}
	}

	private String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null before any alert dialog has been shown.
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	private UnlockGesturePasswordActivity openLock() {
		FundAccountActivity fund = start(FundAccountActivity.class);
		// Opening the bean settings from the fund account screen must lead to the lock screen.
		click(fund, R.id.linearLayout_setting_transportbean);
		return next(fund, UnlockGesturePasswordActivity.class);
	}

	private void savePattern(int... cells) {
		ModifyGesturePasswordActivity modify = start(ModifyGesturePasswordActivity.class);
		// The first drawing sets the pattern and the second confirms it; the screen finishes only
		// once the two match.
		draw(modify, cells);
		draw(modify, cells);
		assertTrue(modify.isFinishing());
	}

	@Test
	public void unlocksTheBeansWithTheGesturePattern() {
		// 还没有保存手势密码时，任何手势都能解锁
		UnlockGesturePasswordActivity first = openLock();
		// Two cells open the beans here, while the same two cells are refused as too short once a
		// pattern exists.
		draw(first, 0, 1);
		started(first, TransportBeanMain.class);
		// This lock screen is opened before the pattern is saved and still checks against it
		// afterwards.
		UnlockGesturePasswordActivity lock = openLock();
		savePattern(PATTERN);
		ShadowToast.reset();
		draw(lock, 0, 1);
		assertEquals("输入长度不够，请重试", ShadowToast.getTextOfLatestToast());
		// One wrong pattern leaves four tries.
		draw(lock, OTHER);
		assertEquals("密码错误，还可以再输入4次", text(lock, R.id.tv_gesture_message));
		draw(lock, PATTERN);
		assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
		started(lock, TransportBeanMain.class);
		assertTrue(lock.isFinishing());

		// 同一部手机上换另一个用户登录：他的手势密码是他自己的
		login("13800138013");
		UnlockGesturePasswordActivity other = openLock();
		savePattern(OTHER);
		// The first user's pattern is refused for the second user.
		draw(other, PATTERN);
		assertFalse(other.isFinishing());
		draw(other, OTHER);
		assertTrue(other.isFinishing());
		login(MOBILE);
		UnlockGesturePasswordActivity again = openLock();
		// Back as the first user, the second user's pattern is refused.
		draw(again, OTHER);
		assertFalse(again.isFinishing());
		draw(again, PATTERN);
		assertTrue(again.isFinishing());
	}

	@Test
	public void setsAndChangesTheGesturePattern() {
		UnlockGesturePasswordActivity lock = openLock();
		click(lock, R.id.tv_modify_gesture);
		ModifyGesturePasswordActivity modify = next(lock, ModifyGesturePasswordActivity.class);
		// With no saved pattern, the change screen asks for a new one straight away.
		assertEquals("请绘制新手势密码", text(modify, R.id.tv_gesture_message));
		draw(modify, 0, 1, 2);
		assertEquals("至少连接4个点，请重新绘制", text(modify, R.id.tv_gesture_message));
		// Different first and second drawings are refused, and drawing starts over.
		draw(modify, OTHER);
		draw(modify, PATTERN);
		assertEquals("两次绘制的手势密码不一致，请重新绘制", text(modify, R.id.tv_gesture_message));
		draw(modify, OTHER);
		draw(modify, OTHER);
		assertTrue(modify.isFinishing());
		// The pattern is written to gesture.key under the user's lock path.
		assertTrue(new File(UserUtils.getLockFilePath(app) + "gesture.key").length() > 0);

		click(lock, R.id.tv_modify_gesture);
		modify = next(lock, ModifyGesturePasswordActivity.class);
		// A pattern now exists, so the screen asks for the original first.
		assertEquals("请绘制原手势密码", text(modify, R.id.tv_gesture_message));
		// PATTERN is wrong here because OTHER was saved.
		draw(modify, PATTERN);
		assertEquals("原手势密码错误，还可以再输入4次", text(modify, R.id.tv_gesture_message));
		// The correct original is drawn, then PATTERN is drawn twice to become the new one; the
		// lock screen still open underneath now accepts only that.
		draw(modify, OTHER);
		draw(modify, PATTERN);
		draw(modify, PATTERN);
		assertTrue(modify.isFinishing());
		draw(lock, OTHER);
		assertFalse(lock.isFinishing());
		draw(lock, PATTERN);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void locksOutForTenMinutesAtTheFifthWrongPattern() {
		UnlockGesturePasswordActivity first = openLock();
		savePattern(PATTERN);
		// Two wrong patterns are drawn before this screen closes.
		draw(first, OTHER);
		draw(first, OTHER);
		first.finish();
		// 8分钟后再进来，又输错3次：从第5次起整整锁定10分钟
		AppConstants.lastErrorTime -= 8 * 60 * 1000;
		UnlockGesturePasswordActivity lock = openLock();
		for (int i = 0; i < 3; i++) {
			draw(lock, OTHER);
		}
		// 2 + 3 = 5 wrong patterns.
		assertEquals("您已5次输错密码，请10分钟后再试", ShadowToast.getTextOfLatestToast());
		// Three seconds later the pattern view is disabled and the message shows a countdown
		// ending in the retry text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(lock.findViewById(R.id.lock_pattern_view).isEnabled());
		assertTrue(text(lock, R.id.tv_gesture_message).endsWith("后重试"));
		// At about 9 minutes 3 seconds the view is still disabled; one more minute passes the
		// 10-minute lock-out, which enables the view again and clears errorCount.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
		assertFalse(lock.findViewById(R.id.lock_pattern_view).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(lock.findViewById(R.id.lock_pattern_view).isEnabled());
		assertEquals(0, AppConstants.errorCount);
		draw(lock, PATTERN);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void forgottenPatternIsUnlockedByThePayPassword() {
		// The pay password is set on the server, encoded the way the app encodes it, before any
		// screen opens.
		call("/openapi/setpaypassword/", "password", StringUtils.encodePassword("246810"));
		UnlockGesturePasswordActivity lock = openLock();
		savePattern(PATTERN);
		click(lock, R.id.tv_forget_gesture);
		ForgetGesturePswActivity forget = next(lock, ForgetGesturePswActivity.class);
		// An empty, then a wrong, then the right password, each answered by its own toast.
		assertEquals("请输入支付密码", toastAfterClick(forget, R.id.bt_submmit));
		type(forget, R.id.et_top_up_psw, "111111");
		assertEquals("支付密码错误", toastAfterClick(forget, R.id.bt_submmit));
		click(forget, R.id.forget_top_up_psw_tv);
		// The forgot link opens the pay-password change screen with modify_flag 1.
		assertEquals(1, started(forget, ModifyTransportBeansTopUpPswActivity.class).getIntExtra("modify_flag", 0));
		type(forget, R.id.et_top_up_psw, "246810");
		assertEquals("验证成功", toastAfterClick(forget, R.id.bt_submmit));
		started(forget, TransportBeanMain.class);
		// Success also finishes the lock screen behind and clears the error count.
		assertTrue(lock.isFinishing());
		assertEquals(0, AppConstants.errorCount);
	}

	@Test
	public void showsTheBalanceAndAsksForAPayPasswordFirst() {
		// A payment of 12.5 becomes 125 beans, shown both as the balance and as the total given.
		payOrder("12.5");
		TransportBeanMain main = start(TransportBeanMain.class);
		waitFor(() -> text(main, R.id.tv_top_up_beans).equals("运输豆余额：125个"));
		assertEquals("累计赠送：125个", text(main, R.id.tv_old_give_beans));
		click(main, R.id.ll_transport_beans_topup);
		// Without a pay password, top-up and insurance both go to the set-password screen, with
		// PSD 1 for top-up and 3 for insurance.
		assertEquals("1", started(main, SetTransportBeansTopUpPswActivity.class).getStringExtra("PSD"));
		click(main, R.id.ll_transport_beans_buy_insurance);
		assertEquals("3", started(main, SetTransportBeansTopUpPswActivity.class).getStringExtra("PSD"));
		click(main, R.id.ll_transport_beans_query);
		started(main, QueryTransportBean.class);
		// Once the server has a pay password, a new main screen stores the flag false, and the
		// same buttons then go straight to their own screens.
		call("/openapi/setpaypassword/", "password", StringUtils.encodePassword("246810"));
		TransportBeanMain again = start(TransportBeanMain.class);
		waitFor(() -> UserUtils.getPayPswFlag(app).equals("false"));
		click(again, R.id.ll_transport_beans_topup);
		started(again, TransportBeansTopUpActivity.class);
		click(again, R.id.ll_transport_beans_buy_insurance);
		started(again, NotInsuranceActivity.class);
	}

	/** 在日期框的选择器里把年份往后拨一年并确定。 */
	private void pickNextYear(Activity a, int dateField) {
		// The year wheel moves through setCurrentItem, which leaves it unchanged at its last item
		// unless cyclic; the positive button applies the date, and idle runs whatever that posted.
		click(a, dateField);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		WheelView year = picker.findViewById(R.id.year);
		year.setCurrentItem(year.getCurrentItem() + 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsTheBeanLogByDateRange() {
		// Eleven orders: ten of 10 and one of 20, so 1000 + 200 = 1200 beans.
		for (int i = 0; i < 10; i++) {
			payOrder("10");
		}
		payOrder("20");
		QueryTransportBean query = start(QueryTransportBean.class);
		ListView list = ((PullToRefreshListView) query.findViewById(R.id.listview_transport_beans_query)).getRefreshableView();
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first page holds 10 rows.
		waitFor(() -> rows.getCount() == 10 && text(query, R.id.tv_top_up_beans).equals("运输豆余额：1200个"));
		// Pulling up at the end loads the next page, which holds the 11th entry.
		pull(query.findViewById(R.id.listview_transport_beans_query), true);
		waitFor(() -> rows.getCount() == 11);
		// Row 0 is the top-up of 20, the last one booked, showing +200 and the balance of 1200
		// after it.
		android.view.View row = rows.getView(0, null, list);
		assertEquals("+200", text(row, R.id.textView_bonusinfo_02));
		assertEquals("1200", text(row, R.id.textView_bonusinfo_04));
		// Position headerCount is data row 0; clicking it shows that entry's detail in a dialog.
		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		assertEquals("银联充值20元", dialogMessage());

		// A start date a year later than the end date is refused by toast before any query runs.
		pickNextYear(query, R.id.tv_from_time);
		ShadowToast.reset();
		click(query, R.id.query_btn);
		assertEquals("查询条件的起始时间不能早于截止时间", ShadowToast.getTextOfLatestToast());
		// Moving the end date a year on as well gives a range with no entries.
		pickNextYear(query, R.id.tv_to_time);
		click(query, R.id.query_btn);
		waitFor(() -> rows.getCount() == 0);
	}

	@Test
	public void topUpChecksTheAmountAndStaysUnpaidWithoutPayment() {
		TransportBeansTopUpActivity top = start(TransportBeansTopUpActivity.class);
		// The amount limits come from the server and are shown on the remark line.
		waitFor(() -> text(top, R.id.remark_tv).equals("注:充值金额至少10.0元,至多5000.0元"));
		assertEquals("请填写金额", toastAfterClick(top, R.id.bt_transport_beans_top_up_next));
		// Each amount is typed in turn and must give its toast: malformed, below 10, above 5000,
		// and more than one decimal place.
		String[][] checks = { { "1..2", "输入的金额不合法" }, { "9.9", "充值金额不能小于10.0元" },
				{ "5000.1", "充值金额不能大于5000.0元" }, { "10.55", "充值金额精确到角" } };
		for (String[] check : checks) {
			type(top, R.id.et_transport_beans_top_up, check[0]);
			assertEquals(check[1], toastAfterClick(top, R.id.bt_transport_beans_top_up_next));
		}
		type(top, R.id.et_transport_beans_top_up, "10.5");
		ShadowToast.reset();
		click(top, R.id.bt_transport_beans_top_up_next);
		// 10.5 passes, and the pay-way dialog shows the amount.
		Dialog payWay = ShadowDialog.getLatestDialog();
		assertEquals("支付10.5元", ((TextView) payWay.findViewById(R.id.money_tv)).getText().toString());
		// This button only answers with a not-available toast.
		payWay.findViewById(R.id.weixin_pay_btn).performClick();
		assertEquals("开发中，敬请期待", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// PayTask answers unpaid by default, so this ends in a failure toast.
		payWay.findViewById(R.id.pay_treasure_pay_btn).performClick();
		assertEquals("支付失败", waitForToast());
		click(top, R.id.bt_transport_beans_top_up_next);
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.umpay_quick_pay_btn).performClick();
		assertEquals("支付未完成", waitForToast());
		// Each payment attempt booked an order on the server, but without a paid notice no beans
		// were credited.
		assertEquals(2, user.orders.size());
		assertEquals(0, user.beans);
	}

	@Test
	public void paidTopUpCreditsTheBeans() {
		// PayTask now answers paid.
		PayTask.setAnswerPaidForTest(true);
		TransportBeansTopUpActivity top = start(TransportBeansTopUpActivity.class);
		type(top, R.id.et_transport_beans_top_up, "10.5");
		click(top, R.id.bt_transport_beans_top_up_next);
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_treasure_pay_btn).performClick();
		// The server has no paid notice yet, so the app's check ends in the later-credit dialog.
		waitIdling(() -> "网络忙，30分钟内到账".equals(dialogMessage()));
		String order = user.orders.keySet().iterator().next();
		assertEquals(0, user.beans);
		// The notice credits 10.5 as 105 beans.
		assertTrue(server.notifyPaid(order, "10.5"));
		assertEquals(105, user.beans);
		UmpayQuickPay.setAnswerPaidForTest(true);
		click(top, R.id.bt_transport_beans_top_up_next);
		ShadowDialog.getLatestDialog().findViewById(R.id.umpay_quick_pay_btn).performClick();
		waitFor(() -> user.orders.size() == 2);
		// Both orders are notified, the first for the second time; 105 + 105 = 210 shows the
		// repeated notice credited nothing.
		for (String id : user.orders.keySet()) {
			assertTrue(server.notifyPaid(id, "10.5"));
		}
		waitIdling(() -> "充值成功，105个运输豆已到账".equals(dialogMessage()));
		assertEquals(210, user.beans);
	}

	@Test
	public void setsThePayPasswordThenTopsUp() {
		// With PSD 1, a successful set continues to the top-up screen.
		Intent intent = new Intent(app, SetTransportBeansTopUpPswActivity.class).putExtra("PSD", "1");
		SetTransportBeansTopUpPswActivity set = start(SetTransportBeansTopUpPswActivity.class, intent);
		assertEquals("请输入支付密码", toastAfterClick(set, R.id.submmit_top_up_psw_btn));
		type(set, R.id.top_up_psw_et1, "357911");
		assertEquals("请再次输入支付密码", toastAfterClick(set, R.id.submmit_top_up_psw_btn));
		type(set, R.id.top_up_psw_et2, "119753");
		assertEquals("两次输入的支付密码不一致", toastAfterClick(set, R.id.submmit_top_up_psw_btn));
		// Mismatched entries store nothing on the server.
		assertEquals(null, user.payPassword);
		type(set, R.id.top_up_psw_et1, "246810");
		type(set, R.id.top_up_psw_et2, "246810");
		assertEquals("支付密码设置成功", toastAfterClick(set, R.id.submmit_top_up_psw_btn));
		started(set, TransportBeansTopUpActivity.class);
		// The server keeps the encoded form, and the app's flag turns false.
		assertEquals(StringUtils.encodePassword("246810"), user.payPassword);
		assertEquals("false", UserUtils.getPayPswFlag(app));
	}

	@Test
	public void changesThePayPasswordAfterItsChecks() {
		call("/openapi/setpaypassword/", "password", StringUtils.encodePassword("246810"));
		ModifyTransportBeansTopUpPswActivity modify = start(ModifyTransportBeansTopUpPswActivity.class);
		// Each row holds the old password, the new one, the repeated new one and the expected
		// toast; the rows run in order, every field is retyped each time, and only the last row
		// succeeds.
		String[][] checks = { { "", "", "", "请输入旧支付密码" }, { "1", "", "", "请输入新支付密码" },
				{ "1", "2", "", "请再次输入新支付密码" }, { "1", "2", "3", "两次输入的新支付密码不一致" },
				{ "1", "135790", "135790", "旧支付密码错误" }, { "246810", "135790", "135790", "支付密码修改成功" } };
		for (String[] check : checks) {
			type(modify, R.id.top_up_psw_et, check[0]);
			type(modify, R.id.top_up_psw_et1, check[1]);
			type(modify, R.id.top_up_psw_et2, check[2]);
			assertEquals(check[3], toastAfterClick(modify, R.id.submmit_top_up_psw_btn));
		}
		assertTrue(modify.isFinishing());
		assertEquals(StringUtils.encodePassword("135790"), user.payPassword);
	}
}
