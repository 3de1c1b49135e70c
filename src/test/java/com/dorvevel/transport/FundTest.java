/*
 * Robolectric tests for the fund account: its menu, binding a bank card and an Alipay account for
 * withdrawal, the order of the bind form's checks, the bonus ledger's totals, paging and row
 * remarks, the list of referred friends, and the invitation code. Most tests log in as MOBILE,
 * start a screen from the fund menu through open(), and check both the screen and the User record
 * in the stub server's state. Lists sit inside PullToRefreshListView, so rows() unwraps the header
 * adapter, and pull() loads the next page. friend() registers other users through raw posts so
 * that they name a referrer.
 */
package com.dorvevel.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevel.transport.activity.FundAccountActivity;
import com.dorvevel.transport.activity.FundBindBankCard;
import com.dorvevel.transport.activity.FundBonusInfo;
import com.dorvevel.transport.activity.FundRecommendFriendsList;
import com.dorvevel.transport.activity.InvitationCodeActivity;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.User;

/** 资金账户：菜单、绑定提现账号、奖金明细、已推荐好友、邀请码。 */
public class FundTest extends AppTest {
	/**
	 * ID is the valid id-card number used to bind; once bound it is shown masked, keeping only its
	 * first six and last four characters.
	 */
	private static final String MOBILE = "13800138013", ID = "11010519491231002X";

	/** 从资金账户菜单点 row 打开的下一屏，应为 type。 */
	private <T extends Activity> T open(int row, Class<T> type) {
		// Each call starts a new account screen; next takes the activity it started after the row
		// click.
		FundAccountActivity fund = start(FundAccountActivity.class);
		click(fund, row);
		return next(fund, type);
	}

	/** 打开绑定页，等账号信息载入完。 */
	private FundBindBankCard bindScreen() {
		FundBindBankCard a = open(R.id.linearLayout_fundaccount_bindbank, FundBindBankCard.class);
		// Assumes the screen shows an alert dialog while loading and waits until that dialog is
		// dismissed.
		waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return a;
	}

	private static EditText edit(Activity a, int id) {
		return a.findViewById(id);
	}

	private static ListAdapter rows(Activity a, int id) {
		// The pull-to-refresh list adds header views, so its adapter is a HeaderViewListAdapter;
		// unwrapping it makes counts and positions cover data rows only.
		ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** 另一个司机在自己的手机上登录，并填 referrer 为邀请人。 */
	private User friend(String mobile, String referrer) {
		// Requests a code, registers with the code the server issued, then uses the new session to
		// name referrer.
		post("/openapi/getregister/", "mobileno", mobile);
		Map<?, ?> m = new com.google.gson.Gson().fromJson(post("/openapi/register/", "mobileno", mobile,
				"identcode", server.lastCode(mobile)), Map.class);
		post("/openapi/fpassword/", "sessionid", (String) m.get("sessionid"), "fmobileno", referrer);
		return server.state.users.get(mobile);
	}

	@Test
	public void theMenuOpensItsScreens() {
		login(MOBILE);
		open(R.id.linearLayout_fundaccount_bindbank, FundBindBankCard.class);
		open(R.id.linearLayout_setting_friendslist, FundRecommendFriendsList.class);
		open(R.id.linearLayout_setting_bonuses, FundBonusInfo.class);
		FundAccountActivity fund = start(FundAccountActivity.class);
		click(fund, R.id.imagebutton_fundaccount_back);
		assertTrue(fund.isFinishing());
	}

	@Test
	public void bindsABankCardThenAlipayAndLocksWhatIsBound() {
		login(MOBILE);
		FundBindBankCard a = bindScreen();
		edit(a, R.id.edittext_name).setText("王建国");
		edit(a, R.id.edittext_idcard).setText(ID);
		// Typed one character at a time so the card field regroups the digits as they arrive: 19
		// digits become groups of 4, 4, 4, 4 and 3.
		for (char c : "6222021234567890123".toCharArray()) {
			edit(a, R.id.edittext_bindbankcard_03).append(String.valueOf(c));
		}
		assertEquals("6222 0212 3456 7890 123", text(a, R.id.edittext_bindbankcard_03));
		edit(a, R.id.edittext_bindbankcard_05).setText("中国工商银行");
		assertEquals("绑定成功", toastAfterClick(a, R.id.button_maninfo_submit));
		// A successful bind closes the screen.
		assertTrue(a.isFinishing());

		a = bindScreen();
		// Reopened, the bound fields show the saved values, masked where needed, and can no longer
		// be edited.
		assertEquals("110105********002X", text(a, R.id.edittext_idcard));
		assertEquals("6222 0212 3456 7890 123", text(a, R.id.edittext_bindbankcard_03));
		for (int id : new int[] { R.id.edittext_name, R.id.edittext_idcard, R.id.edittext_bindbankcard_03, R.id.edittext_bindbankcard_05 }) {
			assertFalse(edit(a, id).isEnabled());
		}
		edit(a, R.id.edittext_bindbankcard_01).setText("wangjg@example.com");
		edit(a, R.id.edittext_bindbankcard_02).setText("王建国");
		// The second bind adds Alipay and leaves the bank details as they were.
		assertEquals("绑定成功", toastAfterClick(a, R.id.button_maninfo_submit));
		Map<String, String> bank = server.state.users.get(MOBILE).bank;
		assertEquals(ID, bank.get("idcard"));
		assertEquals("wangjg@example.com", bank.get("alipayaccount"));

		a = bindScreen();
		assertFalse(edit(a, R.id.edittext_bindbankcard_01).isEnabled());
		// With both accounts bound, the Alipay field is locked and submit is refused.
		assertEquals("您已绑定账号，不可修改", toastAfterClick(a, R.id.button_maninfo_submit));
	}

	@Test
	public void bindChecksInOrderIncludingAnIdCardInTheWrongFormat() {
		// Before login, the account details cannot be loaded, so submit reports that failure.
		FundBindBankCard a = bindScreen();
		assertEquals("获取信息失败，请重新尝试", toastAfterClick(a, R.id.button_maninfo_submit));
		login(MOBILE);
		a = bindScreen();
		assertEquals("请填写姓名", toastAfterClick(a, R.id.button_maninfo_submit));
		edit(a, R.id.edittext_name).setText("王建国");
		assertEquals("请填写身份证号", toastAfterClick(a, R.id.button_maninfo_submit));
		edit(a, R.id.edittext_idcard).setText("110105194912310021");
		assertEquals("您输入的身份证格式有误", toastAfterClick(a, R.id.button_maninfo_submit));
		edit(a, R.id.edittext_idcard).setText(ID);
		assertEquals("请填写账号", toastAfterClick(a, R.id.button_maninfo_submit));
		// The form only checks that a card number was entered; its length is left to the server.
		edit(a, R.id.edittext_bindbankcard_03).setText("6222 0212 3");
		assertEquals("请填写银行名称", toastAfterClick(a, R.id.button_maninfo_submit));
		// An Alipay account calls for an Alipay name; clearing the account again drops that
		// requirement.
		edit(a, R.id.edittext_bindbankcard_01).setText("13900139000");
		assertEquals("请填写支付宝姓名", toastAfterClick(a, R.id.button_maninfo_submit));
		edit(a, R.id.edittext_bindbankcard_01).setText("");
		edit(a, R.id.edittext_bindbankcard_05).setText("中国银行");
		// 前端的检查都过了，卡号的位数由服务端检查
		assertEquals("银行卡号应为16至19位数字", toastAfterClick(a, R.id.button_maninfo_submit));
		assertFalse(a.isFinishing());
		// The server rejected the bind, so the screen stays open and no account is stored.
		assertTrue(server.state.users.get(MOBILE).bank.isEmpty());
	}

	@Test
	public void bonusLedgerShowsTotalsPagesAndARowsRemark() {
		login(MOBILE);
		FundBonusInfo a = open(R.id.linearLayout_setting_bonuses, FundBonusInfo.class);
		// The first page holds 10 rows.
		waitFor(() -> rows(a, R.id.listview_bonusinfo).getCount() == 10);
		assertEquals("未发放现金：48.80元", text(a, R.id.textView_bonusinfo_not));
		assertEquals("已发放现金：73.50元", text(a, R.id.textView_bonusinfo_yse));
		// The total is the sum of the two amounts: 48.80 + 73.50 = 122.30.
		assertEquals("已获得现金合计：122.30元", text(a, R.id.textView_bonusinfo_total));
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.listview_bonusinfo)).getRefreshableView();
		android.view.View row = rows(a, R.id.listview_bonusinfo).getView(2, null, list);
		assertEquals("2015-05-31 09:00:00", text(row, R.id.textView_bonusinfo_01));
		assertEquals("0.00", text(row, R.id.textView_bonusinfo_02));
		assertEquals("-20.00", text(row, R.id.textView_bonusinfo_03));
		assertEquals("12.00", text(row, R.id.textView_bonusinfo_04));
		// The click position adds the header count, because the list counts its header rows and
		// the adapter does not.
		list.performItemClick(row, list.getHeaderViewsCount() + 2, 2);
		assertEquals("5月奖金已发放至您绑定的银行卡", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(android.R.id.message)).getText().toString());
		// Pulling loads the next page, which adds 2 rows for 12 in all.
		pull(a.findViewById(R.id.listview_bonusinfo), true);
		waitFor(() -> rows(a, R.id.listview_bonusinfo).getCount() == 12);
		assertEquals("+20.00", text(rows(a, R.id.listview_bonusinfo).getView(11, null, list), R.id.textView_bonusinfo_02));
	}

	/** 好友行的状态文字；其颜色应为 colour。 */
	private static String state(Activity a, android.view.View row, int colour) {
		TextView t = row.findViewById(R.id.textView_friendslist_state);
		// Asserts the colour and returns the text, so one call checks both.
		assertEquals(a.getColor(colour), t.getCurrentTextColor());
		return t.getText().toString();
	}

	@Test
	public void friendsListShowsWhoGaveMyNumberWithStatusColoursAndPages() {
		login(MOBILE);
		Map<String, User> friends = new HashMap<>();
		// Eleven friends fill a first page of 10 and one more row on the second page.
		for (int i = 0; i < 11; i++) {
			String m = String.format("139001390%02d", i);
			friends.put(m, friend(m, MOBILE));
		}
		friends.get("13900139001").profile.put("name", "李师傅");
		friends.get("13900139001").profile.put("checkresult", "1");
		friends.get("13900139002").profile.put("checkresult", "2");
		// This user is referred by a friend, not by me, so the list must still show only the 11.
		friend("13700137000", "13900139000");
		FundRecommendFriendsList a = open(R.id.linearLayout_setting_friendslist, FundRecommendFriendsList.class);
		assertEquals("已推荐好友列表", text(a, R.id.textview_transportbean_title));
		waitFor(() -> rows(a, R.id.listview_transportbean).getCount() == 10);
		pull(a.findViewById(R.id.listview_transportbean), true);
		waitFor(() -> rows(a, R.id.listview_transportbean).getCount() == 11);
		Map<String, android.view.View> shown = new HashMap<>();
		ListAdapter rows = rows(a, R.id.listview_transportbean);
		for (int i = 0; i < rows.getCount(); i++) {
			android.view.View row = rows.getView(i, null, null);
			shown.put(text(row, R.id.textView_friendslist_phone), row);
		}
		// Rows are keyed by their phone text, so equal sizes also show that no friend appears
		// twice.
		assertEquals(friends.size(), shown.size());
		android.view.View passed = shown.get("手机：13900139001"), failed = shown.get("手机：13900139002"), waiting = shown.get("手机：13900139003");
		assertEquals("姓名：李师傅", text(passed, R.id.textView_friendslist_name));
		assertEquals(friends.get("13900139001").referredAt, text(passed, R.id.textView_friendslist_time));
		assertEquals("状态：审核通过", state(a, passed, R.color.text_green));
		assertEquals("状态：审核不通过", state(a, failed, R.color.red));
		assertEquals("状态：未审核", state(a, waiting, R.color.text_black));
	}

	@Test
	public void invitationCodeBindsMyReferrerWithMyLocation() {
		// Logging in as 13500135000 first makes it a registered user; the session then switches to
		// MOBILE.
		login("13500135000");
		login(MOBILE);
		InvitationCodeActivity a = start(InvitationCodeActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("邀请码", text(a, R.id.textview_feedback_title));
		edit(a, R.id.editview_feedback).setText("13500135999");
		// An unregistered inviter is refused and the screen stays open.
		assertEquals("邀请人13500135999尚未注册", toastAfterClick(a, R.id.button_feedback_submit));
		assertFalse(a.isFinishing());
		edit(a, R.id.editview_feedback).setText("13500135000");
		assertEquals("邀请人绑定成功", toastAfterClick(a, R.id.button_feedback_submit));
		assertTrue(a.isFinishing());
		User me = server.state.users.get(MOBILE);
		assertEquals("13500135000", me.referrer);
		// referredFrom holds the location sent with the bind as latitude,longitude.
		assertEquals("39.9042,116.4074", me.referredFrom);
	}
}
