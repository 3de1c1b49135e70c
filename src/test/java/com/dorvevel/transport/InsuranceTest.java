/*
 * Walks a logged-in driver through buying insurance for a waybill: picking an uninsured waybill,
 * reading clauses and exclusions, filling the insured-party form, reviewing the premium, paying
 * with transport beans, and listing bean records. The @Before logs in one fixed mobile and keeps
 * that number's User from the stub server, whose beans, insurances and waybills later assertions
 * read directly. Some setup skips the UI: call posts straight to stub endpoints to save owner and
 * car data, compute a premium or set a pay password, and payOrder adds beans, so each test reaches
 * its screen with the server state it needs. fillForm drives pickers and dropdowns as a user
 * would, idling the main looper after each dialog so the chosen value lands before the next field.
 */
package com.dorvevel.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvevel.transport.activity.AuthenticationInformationActivity;
import com.dorvevel.transport.activity.InsuranceClauseActivity;
import com.dorvevel.transport.activity.InsuranceDetailsActivity;
import com.dorvevel.transport.activity.InsuranceInfosActivity;
import com.dorvevel.transport.activity.InsuranceNotProtectListActivity;
import com.dorvevel.transport.activity.InsurancePayActivity;
import com.dorvevel.transport.activity.InsuranceRecordActivity;
import com.dorvevel.transport.activity.InsuranceResultActivity;
import com.dorvevel.transport.activity.MyWebView;
import com.dorvevel.transport.activity.NotInsuranceActivity;
import com.dorvevel.transport.activity.SetTransportBeansTopUpPswActivity;
import com.dorvevel.transport.activity.TransportBeansTopUpActivity;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;
import com.dorvevel.transport.widget.spinner.DropDownSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.User;

public class InsuranceTest extends AppTest {
	/**
	 * One driver, one waybill and one ID card are shared by every test; the card is used both as
	 * the owner's and as the first insured's.
	 */
	private static final String MOBILE = "13800138011", BILL = "YD20150610002", ID = "130102198001011232";
	private User user;

	@Before
	public void loginAsDriver() {
		login(MOBILE);
		// Kept as the live server object, so later reads show changes the app made.
		user = server.state.users.get(MOBILE);
	}

	/** 车主资料与车辆资料（由资料页保存到服务端）。 */
	private void ownerAndCar() {
		// Saving owner and car data makes the form open with a titled owner section instead of
		// "新增车主信息".
		call("/openapi/edituserinfo/", "name", "张建国", "contracttelno", MOBILE, "cardno", ID);
		call("/openapi/editcarinfo/", "mobileno", MOBILE, "cartype", "厢式车", "carlength", "9.6", "lenghtunit", "米", "loadcapacity", "15",
				"platenumber", "冀A12345", "engineno", "E8812345", "brand", "解放", "toopen", "1", "is_navigation", "0");
	}

	/**
	 * Formats in the default zone, like the date picked in fillForm, so both give the same day.
	 */
	private static String tomorrow() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** 在下拉框里选第 position 项。 */
	private static void pick(Activity a, int id, int position) {
		DropDownSpinner s = a.findViewById(id);
		// The click opens the dropdown's popup, and idling lets it show. setListSelection with
		// performCompletion then commits the item as a tap would; position 0 is the first item.
		s.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		s.setListSelection(position);
		s.performCompletion();
	}

	/** 打开投保表单，等到运单信息载入，再按用户的操作填好（意外险被保险人 1 的身份证号为 idCard）。 */
	private InsuranceInfosActivity fillForm(String idCard) {
		InsuranceInfosActivity form = start(InsuranceInfosActivity.class, new Intent(app, InsuranceInfosActivity.class).putExtra("billNo", BILL));
		// The title gains the bill number only once the waybill data has loaded, so the fields are
		// filled after that load rather than during it.
		waitFor(() -> text(form, R.id.tv_goods_info).equals("货物信息(订单号 :" + BILL + ")"));
		pick(form, R.id.et_driver_count, 0);
		type(form, R.id.et_driver1_time, "8");
		type(form, R.id.et_goods_detail_reciever, "李四");
		type(form, R.id.et_goods_detail_recieve_address, "上海市嘉定区安亭镇1号");
		click(form, R.id.et_goods_detail_begain_time);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		// Calendar.MONTH is 0-based, the same as DatePicker's month argument, so the value passes
		// through unchanged.
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(form, R.id.et_goods_detail_begain_time2);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 08:05 becomes the " 08:05:00" start-time suffix, and the form also copies it into the
		// end time field.
		time.updateTime(8, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		type(form, R.id.et_goods_detail_value, "100000");
		type(form, R.id.et_goods_detail_goods_count_piece, "40");
		// The first coverage option matches the coverage of 50000 sent by premiumCalculated below.
		pick(form, R.id.dropdownspinner_fee, 0);
		type(form, R.id.et_ensurance_name_first, "张建国");
		type(form, R.id.et_ensurance_idcard_first, idCard);
		type(form, R.id.et_ensurance_tel_first, "13700001111");
		return form;
	}

	/** 表单算过保费（如应用所发），运单待付保费 350 个运输豆。 */
	private void premiumCalculated() {
		String reply = call("/openapi/premiumCalculated/", "billno", BILL, "username", "张建国", "cardno", ID, "platenumber", "冀A12345",
				"engineno", "E8812345", "driverCount", "1", "drivingyears1", "8", "consigneename", "李四", "consigneeAddress", "上海",
				"estimateddeparturetime", tomorrow() + " 08:05:00", "estimatedarrivaltime", "2099-01-01 08:05:00", "premium", "100000",
				"goodsPieceCount", "40", "isaccident", "1", "coverage", "50000", "driverName1", "张建国", "driverIdCardNo1", ID);
		// A resid of 0 is the stub server's success reply; the reply itself is the failure
		// message.
		assertTrue(reply, reply.contains("\"resid\":0"));
	}

	@Test
	public void picksAnUninsuredWaybill() {
		NotInsuranceActivity pickScreen = start(NotInsuranceActivity.class);
		ListView list = ((PullToRefreshListView) pickScreen.findViewById(R.id.listview_waybill)).getRefreshableView();
		// This count is taken on the ListView's own adapter, which wraps the data rows, so the
		// expected total is written as a sum; entry 1 is then the row that must show BILL.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("单号：" + BILL, text(row, R.id.tv_bill_order));
		row.findViewById(R.id.button_waybill_clause).performClick();
		assertEquals(BILL, started(pickScreen, InsuranceClauseActivity.class).getStringExtra("billNo"));

		// 屏幕旋转后重建，运单列表仍只有一个
		NotInsuranceActivity turned = Robolectric.buildActivity(NotInsuranceActivity.class).setup().recreate().get();
		// After recreation there must still be exactly one fragment, not a duplicate of the
		// waybill list.
		assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void readsTheClausesAndAgrees() throws Exception {
		InsuranceClauseActivity clauses = start(InsuranceClauseActivity.class, new Intent(app, InsuranceClauseActivity.class).putExtra("billNo", BILL));
		int[] rows = { R.id.linearlayout_clause_01, R.id.linearlayout_clause_02, R.id.linearlayout_clause_03, R.id.linearlayout_clause_04, R.id.linearlayout_clause_05 };
		for (int row : rows) {
			click(clauses, row);
			String url = started(clauses, MyWebView.class).getStringExtra("URL");
			// Each clause URL points into the assets. Stripping the asset prefix lets AssetManager
			// open it, and read() > 0 shows the file has a first non-zero byte rather than being
			// empty, which would give -1.
			assertTrue(app.getAssets().open(url.replace("file:///android_asset/", "")).read() > 0);
		}
		// Submitting before ticking the checkbox is refused with a toast, and nothing starts.
		assertEquals("请先阅读条款", toastAfterClick(clauses, R.id.button_clause_submit));
		((CheckBox) clauses.findViewById(R.id.checkbox_clause)).setChecked(true);
		click(clauses, R.id.button_clause_submit);
		InsuranceNotProtectListActivity notProtected = next(clauses, InsuranceNotProtectListActivity.class);
		assertTrue(text(notProtected, R.id.textView_notprotect).contains("21.\t散装化工类货物"));
		click(notProtected, R.id.button_notprotect_submit);
		assertEquals(BILL, started(notProtected, InsuranceInfosActivity.class).getStringExtra("billNo"));
	}

	@Test
	public void fillsTheFormAndCalculatesThePremium() {
		ownerAndCar();
		InsuranceInfosActivity form = fillForm(ID);
		assertEquals("车主信息(张建国)", text(form, R.id.tv_car_owner_title));
		assertEquals("河北恒达商贸有限公司.石家庄.长安区", text(form, R.id.et_goods_detail_from));
		assertFalse(form.findViewById(R.id.rb_goods_detal_button2).isEnabled());
		assertEquals("08:05", text(form, R.id.et_goods_detail_end_time2));
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 16);
		// The end date is 16 days from today, which is 15 days after the chosen start date of
		// tomorrow.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), text(form, R.id.et_goods_detail_end_time));
		click(form, R.id.iv_right_carinfo);
		// The car-info arrow opens the authentication screen with infoFlag 2; the owner link in
		// another test passes 1.
		assertEquals(2, started(form, AuthenticationInformationActivity.class).getExtras().getInt("infoFlag"));

		click(form, R.id.btn_confirm);
		Intent details = started(form, InsuranceDetailsActivity.class);
		assertEquals(tomorrow() + " 08:05:00", details.getStringExtra("begain_time"));
		assertEquals("30.00", details.getStringExtra("premium_money"));
		// 30.00 premium plus 5.00 for accident cover gives 35.00; at 10 beans per yuan, that is
		// 350 beans.
		assertEquals("合计 35.00 元（350 个运输豆）", details.getStringExtra("ins_money_str"));
		// Confirming finishes the form, so the back stack returns past it.
		assertTrue(form.isFinishing());

		// 保存过两名被保险人时，再打开表单，保额也恢复
		call("/openapi/premiumCalculated/", "billno", BILL, "username", "张建国", "cardno", ID, "platenumber", "冀A12345",
				"engineno", "E8812345", "driverCount", "2", "drivingyears1", "8", "drivingyears2", "3", "consigneename", "李四",
				"consigneeAddress", "上海", "estimateddeparturetime", tomorrow() + " 08:05:00", "estimatedarrivaltime", "2099-01-01 08:05:00",
				"premium", "100000", "goodsPieceCount", "40", "isaccident", "1", "coverage", "100000", "driverName1", "张建国",
				"driverIdCardNo1", ID, "driverName2", "王五", "driverIdCardNo2", "130102198202021234");
		InsuranceInfosActivity again = start(InsuranceInfosActivity.class, new Intent(app, InsuranceInfosActivity.class).putExtra("billNo", BILL));
		// With two insured saved, reopening restores the second name, and coverage 100000 shows as
		// "10万".
		waitFor(() -> text(again, R.id.et_ensurance_name_second).equals("王五"));
		assertEquals("10万", text(again, R.id.dropdownspinner_fee));
	}

	@Test
	public void formStopsAtTheFirstFailingCheckAndABadIdCard() {
		InsuranceInfosActivity empty = start(InsuranceInfosActivity.class, new Intent(app, InsuranceInfosActivity.class).putExtra("billNo", BILL));
		// Without owner data, confirm stops at the first check, so no later field is validated.
		waitFor(() -> text(empty, R.id.tv_car_owner_title).equals("新增车主信息"));
		assertEquals("请先完善车主信息", toastAfterClick(empty, R.id.btn_confirm));
		click(empty, R.id.ll_car_owner_title);
		assertEquals(1, started(empty, AuthenticationInformationActivity.class).getExtras().getInt("infoFlag"));

		ownerAndCar();
		// This card number differs from ID only in its last character. The form refuses it, so the
		// server never gets an insurance record.
		InsuranceInfosActivity form = fillForm("13010219800101123X");
		assertEquals("您输入的个人保险身份证格式有误", toastAfterClick(form, R.id.btn_confirm));
		assertTrue(user.insurances.isEmpty());
	}

	@Test
	public void reviewsThePremiumAndAgrees() {
		// The intent is built directly with the extras the details screen reads, so the premium
		// can be reviewed without a form round trip.
		Intent intent = new Intent(app, InsuranceDetailsActivity.class).putExtra("billno", BILL).putExtra("begain_time", "2099-01-01 08:05:00")
				.putExtra("driverName1", "张建国").putExtra("driverIdCardNo1", ID).putExtra("premium", "100000.00").putExtra("premium_money", "30.00")
				.putExtra("ins_nums", "1").putExtra("ins_coverage", "50000").putExtra("ins_coverage_pel", "5.00").putExtra("ins_money_str", "合计 35.00 元");
		InsuranceDetailsActivity details = start(InsuranceDetailsActivity.class, intent);
		assertEquals("30.00元", text(details, R.id.textview_details_03));
		assertEquals(View.GONE, details.findViewById(R.id.linearlayout_details_02).getVisibility());
		// As on the clause screen, the submit button does nothing but toast until the checkbox is
		// ticked.
		assertEquals("请先阅读条款", toastAfterClick(details, R.id.button_details_submit));
		((CheckBox) details.findViewById(R.id.checkbox_details)).setChecked(true);
		click(details, R.id.button_details_submit);
		assertEquals(BILL, started(details, InsurancePayActivity.class).getStringExtra("billno"));
	}

	@Test
	public void paysWithBeansThenViewsThePolicy() {
		premiumCalculated();
		call("/openapi/setpaypassword/", "password", StringUtils.encodePassword("246810"));
		// 40 yuan buys 400 beans; paying 350 leaves the 50 asserted after payment.
		payOrder("40");
		InsurancePayActivity pay = start(InsurancePayActivity.class, new Intent(app, InsurancePayActivity.class).putExtra("billno", BILL));
		waitFor(() -> text(pay, R.id.textview_pay_01).equals("350个 (10 个 = 1 元)"));
		assertEquals("35.00元", text(pay, R.id.textview_pay_02));
		click(pay, R.id.button_pay_submit);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Toasts are reset before each press, so the latest toast belongs to that press.
		ShadowToast.reset();
		dialog.findViewById(R.id.btn_pay).performClick();
		assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.et_top_up_psw)).setText("111111");
		ShadowToast.reset();
		dialog.findViewById(R.id.btn_pay).performClick();
		// The wrong password is rejected by the server, so the toast arrives later and has to be
		// waited for.
		assertEquals("支付密码错误", waitForToast());
		((EditText) dialog.findViewById(R.id.et_top_up_psw)).setText("246810");
		dialog.findViewById(R.id.btn_pay).performClick();
		InsuranceResultActivity result = next(pay, InsuranceResultActivity.class);
		assertEquals("投保成功！", text(result, R.id.textview_result_01));
		// The policy number is kept to check that the waybill tab later opens the same policy.
		String policy = text(result, R.id.textview_result_02);
		assertEquals("张建国", text(result, R.id.textview_insurance_06));
		assertEquals(50, user.beans);

		// 运单页里这一行已是“已投保”，点开看保单
		MainActivity main = start(MainActivity.class);
		click(main, R.id.button_tab2);
		// The waybill list appears only after the tab switch creates it, so its view is waited for
		// before it is looked up.
		waitFor(() -> main.findViewById(R.id.listview_waybill) != null);
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.listview_waybill)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(2, null, list);
		// The row's number and button text are joined so one assertion shows both the bill and its
		// insured state.
		assertEquals("单号：" + BILL + " 已投保", text(row, R.id.tv_bill_order) + " " + text(row, R.id.button_waybill_clause));
		row.findViewById(R.id.button_waybill_clause).performClick();
		InsuranceResultActivity look = next(main, InsuranceResultActivity.class);
		waitFor(() -> text(look, R.id.textview_result_02).equals(policy));
		assertEquals("35.00 元", text(look, R.id.textview_insurance_14));
	}

	@Test
	public void tooFewBeansStopsPaying() {
		premiumCalculated();
		InsurancePayActivity pay = start(InsurancePayActivity.class, new Intent(app, InsurancePayActivity.class).putExtra("billno", BILL));
		// With 0 beans, the pay button turns into a top-up button.
		waitFor(() -> text(pay, R.id.button_pay_submit).equals("去充值"));
		assertEquals("运输豆余额 0 个，需支付 350 个，请先充值", text(pay, R.id.textview_pay_01));
		assertEquals(View.GONE, pay.findViewById(R.id.textview_pay_03).getVisibility());
		click(pay, R.id.button_pay_submit);
		// With no pay password set, the first press goes to the password screen with PSD "2".
		assertEquals("2", started(pay, SetTransportBeansTopUpPswActivity.class).getStringExtra("PSD"));
		call("/openapi/setpaypassword/", "password", StringUtils.encodePassword("246810"));
		// 20 yuan gives 200 beans, still short of 350, so after refreshing, the press goes to
		// top-up instead of paying.
		payOrder("20");
		click(pay, R.id.imagebutton_pay_refresh);
		waitFor(() -> text(pay, R.id.textview_pay_01).startsWith("运输豆余额 200 个"));
		click(pay, R.id.button_pay_submit);
		started(pay, TransportBeansTopUpActivity.class);
		// Paying directly with too few beans returns resid -2; beans stay at 200, and the waybill
		// at index 1 stays uninsured.
		String reply = call("/openapi/insure_yes/", "billno", BILL, "paypassword", StringUtils.encodePassword("246810"));
		assertTrue(reply.startsWith("{\"resid\":-2"));
		assertEquals(200, user.beans);
		assertEquals("0", user.waybills.get(1).get("is_ins"));
	}

	@Test
	public void listsBeanPaymentRecords() {
		// Eleven top-ups of 10 to 20 yuan are made. Records list newest first, so row 0 is the 20
		// yuan top-up with +200, and a page holds 10 rows.
		for (int yuan = 10; yuan <= 20; yuan++) {
			payOrder(String.valueOf(yuan));
		}
		InsuranceRecordActivity records = start(InsuranceRecordActivity.class);
		ListView list = ((PullToRefreshListView) records.findViewById(R.id.listview_transportbean)).getRefreshableView();
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(() -> rows.getCount() == 10);
		View row = rows.getView(0, null, list);
		assertEquals("银联充值20元", text(row, R.id.textView_transportbean_msg));
		assertEquals("+200", text(row, R.id.textView_transportbean_count));
		pull(records.findViewById(R.id.listview_transportbean), true);
		// The next page brings the 11th and oldest record, 10 yuan worth +100.
		waitFor(() -> rows.getCount() == 11);
		assertEquals("+100", text(rows.getView(10, null, list), R.id.textView_transportbean_count));
	}
}
