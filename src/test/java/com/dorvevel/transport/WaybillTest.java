package com.dorvevel.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvevel.transport.activity.ComplaintsActivity;
import com.dorvevel.transport.activity.ComplaintsDetailActivity;
import com.dorvevel.transport.activity.DistributeCarActivity;
import com.dorvevel.transport.activity.EvaluationActivity;
import com.dorvevel.transport.activity.IntegrityActivity;
import com.dorvevel.transport.activity.MyCarsActivity;
import com.dorvevel.transport.activity.MyComplaintsActivity;
import com.dorvevel.transport.activity.SettingActivity;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;
import com.dorvevel.transport.widget.spinner.DropDownSpinner;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.FreightServer;
import stubserver.User;

public class WaybillTest extends AppTest {
	private static final String ME = "13800138009";
	/**
	 * Kept so that returnToMain can pause and resume the same main activity; only openWaybills
	 * sets it.
	 */
	private ActivityController<MainActivity> mainScreen;
	private MainActivity main;
	/**
	 * The ListView inside the pull-to-refresh wrapper, whose adapter holds the waybill rows; it is
	 * null until openWaybills runs.
	 */
	private ListView list;

	/** 登录后打开运单标签页，等到运单列出。 */
	private void openWaybills() {
		login(ME);
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainScreen.get();
		click(main, R.id.button_tab2);
		waitFor(() -> main.findViewById(R.id.listview_waybill) != null);
		list = ((PullToRefreshListView) main.findViewById(R.id.listview_waybill)).getRefreshableView();
		// The count includes two rows beyond the waybills (hence 5 + 2 below), so a count above 2
		// means the first waybills have arrived.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
	}

	/** 从打开的下一屏回到主界面（运单页在 onResume 时重新加载）。 */
	private void returnToMain() {
		// Only main's lifecycle is stepped here; the screen opened before it is neither finished
		// nor destroyed, and pausing and resuming is enough to trigger the reload.
		mainScreen.pause().resume();
	}

	/** 单号为 billno 的一行（由列表自己的适配器做出）。 */
	private View row(String billno) {
		// Each call asks the adapter for a fresh view with no recycled view, so the row reflects
		// the adapter's data at that moment. Views returned earlier do not change, which is why
		// tests call row() again after a reload. Rows without tv_bill_order are skipped.
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			View v = a.getView(i, null, list);
			TextView order = v.findViewById(R.id.tv_bill_order);
			if (order != null && order.getText().toString().equals("单号：" + billno)) {
				return v;
			}
		}
		// Throwing instead of returning null makes a missing waybill fail the test at the lookup
		// itself.
		throw new AssertionError("no row " + billno);
	}

	@Test
	public void listsMyWaybillsAndTogglesDetails() {
		openWaybills();
		assertEquals(5 + 2, list.getAdapter().getCount());
		View dealt = row("YD20150610002");
		assertEquals("石家庄-长安区——上海-嘉定区", text(dealt, R.id.tv_bill_title));
		// The status colour depends on the bill's state: red for this dealt bill, green for the
		// pending one below.
		assertEquals(main.getColor(R.color.red), ((TextView) dealt.findViewById(R.id.tv_bill_status)).getCurrentTextColor());
		// Clicking the row header expands the detail block of a dealt bill; the same click leaves
		// a pending bill's details GONE.
		dealt.findViewById(R.id.ll_bill).performClick();
		assertEquals(View.VISIBLE, dealt.findViewById(R.id.rl_bill_detail).getVisibility());
		assertEquals("车  牌  号：冀A12345", text(dealt, R.id.tv_carno));
		View pending = row("YD20150612001");
		assertEquals(main.getColor(R.color.text_green), ((TextView) pending.findViewById(R.id.tv_bill_status)).getCurrentTextColor());
		pending.findViewById(R.id.ll_bill).performClick();
		assertEquals(View.GONE, pending.findViewById(R.id.rl_bill_detail).getVisibility());
		// A server error on reload still ends the refresh.
		server.on("/openapi/getbilllist_car/", r -> FreightServer.fail("系统繁忙"));
		View pull = main.findViewById(R.id.listview_waybill);
		// false pulls down to refresh, while true (used on the complaints list) loads the next
		// page. The header must first show the refreshing text, then hide once the failed request
		// has returned.
		pull(pull, false);
		assertEquals("正在刷新...", refreshState(pull).getText().toString());
		waitFor(() -> refreshState(pull).getVisibility() == View.GONE);
	}

	@Test
	public void confirmsAPendingWaybill() {
		openWaybills();
		Button confirm = row("YD20150612001").findViewById(R.id.btn_bill_submit);
		// A pending bill's button reads 确认. After the toast, the list reloads, so the row is
		// looked up afresh until its status reads 已成交 and its button turns into 去评价.
		assertEquals("确认", confirm.getText().toString());
		confirm.performClick();
		assertEquals("运单已确认，请按时装货", waitForToast());
		waitFor(() -> text(row("YD20150612001"), R.id.tv_bill_status).equals("已成交"));
		assertEquals("去评价", ((Button) row("YD20150612001").findViewById(R.id.btn_bill_submit)).getText().toString());
	}

	@Test
	public void evaluatesTheShipperThenShowsTheEvaluation() {
		openWaybills();
		// The submit button of a dealt bill opens EvaluationActivity, which next(main, …) returns
		// as the activity main started.
		row("YD20150610002").findViewById(R.id.btn_bill_submit).performClick();
		EvaluationActivity eval = next(main, EvaluationActivity.class);
		assertEquals("河北恒达商贸有限公司", text(eval.getWindow().getDecorView(), R.id.tv_evaluation_company));
		((RatingBar) eval.findViewById(R.id.rb_evaluation_sincerity)).setRating(4);
		((RatingBar) eval.findViewById(R.id.rb_evaluation_pay)).setRating(5);
		((RatingBar) eval.findViewById(R.id.rb_evaluation_communicate)).setRating(3);
		click(eval, R.id.button_evaluation_submit);
		assertEquals("评价成功", waitForToast());
		// A successful submission finishes the evaluation screen.
		assertTrue(eval.isFinishing());

		returnToMain();
		// Once the bill is evaluated, the same button reads 已评价 and reopens the screen for viewing
		// only.
		waitFor(() -> ((Button) row("YD20150610002").findViewById(R.id.btn_bill_submit)).getText().toString().equals("已评价"));
		row("YD20150610002").findViewById(R.id.btn_bill_submit).performClick();
		EvaluationActivity view = next(main, EvaluationActivity.class);
		RatingBar pay = view.findViewById(R.id.rb_evaluation_pay);
		// The saved ratings arrive from the server after the screen opens, so the test waits for
		// the pay rating of 5 before checking the other bars.
		waitFor(() -> pay.getProgress() == 5);
		// Viewing mode: the bars are indicators only and the submit button is hidden.
		assertTrue(pay.isIndicator());
		assertEquals(View.GONE, view.findViewById(R.id.button_evaluation_submit).getVisibility());
		assertEquals(4, ((RatingBar) view.findViewById(R.id.rb_evaluation_sincerity)).getProgress());
		assertEquals(3, ((RatingBar) view.findViewById(R.id.rb_evaluation_communicate)).getProgress());
	}

	@Test
	public void evaluationChecksTheThreeRatingsInOrder() {
		openWaybills();
		row("YD20150610002").findViewById(R.id.btn_bill_submit).performClick();
		EvaluationActivity eval = next(main, EvaluationActivity.class);
		String[] messages = { "请您先进行诚信度评价", "请您先进行付款及时率评价", "请您先进行沟通评价" };
		int[] bars = { R.id.rb_evaluation_sincerity, R.id.rb_evaluation_pay, R.id.rb_evaluation_communicate };
		// Each round submits while the next bar is still unrated and expects that bar's message,
		// then rates it. So sincerity is checked first, pay second and communication third. The
		// loop ends after rating the third bar without submitting again, so the screen must still
		// be open.
		for (int i = 0; i < 3; i++) {
			click(eval, R.id.button_evaluation_submit);
			// The message is read right after the click, without waiting, so these checks run
			// before any request is sent.
			assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
			((RatingBar) eval.findViewById(bars[i])).setRating(2);
		}
		assertFalse(eval.isFinishing());
	}

	@Test
	public void complainsAboutAWaybill() {
		openWaybills();
		// This bill's complaint button reads 投诉 until a complaint is stored, and 已投诉 afterwards.
		Button complain = row("YD20150605003").findViewById(R.id.button_complaints);
		assertEquals("投诉", complain.getText().toString());
		complain.performClick();
		ComplaintsActivity c = next(main, ComplaintsActivity.class);
		assertEquals("YD20150605003", text(c, R.id.com_no_tv));
		DropDownSpinner type = c.findViewById(R.id.spinner_tab);
		type.performClick();
		// Picks the item at index 2 of the popup list the spinner opened; the test expects that
		// item to be 运费纠纷.
		shadowOf(app).getLatestListPopupWindow().performItemClick(2);
		assertEquals("运费纠纷", type.getText().toString());
		type(c, R.id.com_content_et, "运费比约定少付了两百元");
		// The counter shows typed characters against the 200 limit; the text typed above has 11
		// characters.
		assertEquals("11/200", text(c, R.id.tvCounter));
		click(c, R.id.button_cominfo_submit);
		assertEquals("投诉已提交，我们会尽快处理", waitForToast());
		assertTrue(c.isFinishing());
		returnToMain();
		waitFor(() -> text(row("YD20150605003"), R.id.button_complaints).equals("已投诉"));
	}

	@Test
	public void emptyComplaintIsNotSent() {
		login(ME);
		ComplaintsActivity c = start(ComplaintsActivity.class,
				new Intent(app, ComplaintsActivity.class).putExtra("billNo", "YD20150605003"));
		// Three spaces count as empty, so the content is trimmed before the check. Nothing reaches
		// the server: the user's complaint list stays empty.
		type(c, R.id.com_content_et, "   ");
		click(c, R.id.button_cominfo_submit);
		assertEquals("请填写投诉内容", ShadowToast.getTextOfLatestToast());
		assertFalse(c.isFinishing());
		assertTrue(server.state.user(ME).complaints.isEmpty());
	}

	@Test
	public void listsMyComplaintsAndShowsOne() {
		login(ME);
		// The complaint is filed straight through the API, so the list already holds it when the
		// screen opens.
		call("/openapi/complaint/", "billno", "YD20150610002", "typename", "货主爽约",
				"content", "到场后货主取消装货");
		SettingActivity settings = start(SettingActivity.class);
		click(settings, R.id.linearLayout_setting_complaints);
		MyComplaintsActivity mine = next(settings, MyComplaintsActivity.class);
		ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.listview_my_complaints)).getRefreshableView();
		// Three rows: the test reads the complaint at position 1 and a footer with the loading
		// text at position 2.
		waitFor(() -> rows.getAdapter().getCount() == 3);
		// 上拉加载下一页：没有更多投诉，已有的行不重复
		pull(mine.findViewById(R.id.listview_my_complaints), true);
		// The footer's first child holds the loading text. It must hide once the empty next page
		// comes back, and the row count must stay at 3 without duplicates.
		TextView loading = (TextView) ((ViewGroup) rows.getAdapter().getView(2, null, rows)).getChildAt(0);
		assertEquals("正在加载...", loading.getText().toString());
		waitFor(() -> loading.getVisibility() == View.GONE);
		assertEquals(3, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("单号：YD20150610002", text(row, R.id.my_com_no_tv));
		// Position 1 with id 1 opens the detail screen for that complaint.
		rows.performItemClick(row, 1, 1);
		ComplaintsDetailActivity detail = next(mine, ComplaintsDetailActivity.class);
		TextView content = detail.findViewById(R.id.com_content_tv);
		// The content arrives from the server after the detail screen opens, so the test waits for
		// it.
		waitFor(() -> content.getText().toString().equals("到场后货主取消装货"));
		assertTrue(text(detail, R.id.com_deal_state_tv).contains("待处理"));
	}

	/** 我的车队里有一辆车：另一位已注册司机的车。 */
	private void fleetCar() {
		User d = server.state.user("13900139000");
		d.car.put("platenumber", "豫A88888");
		d.car.put("drivername", "李师傅");
		server.state.user(ME).fleet.put(d.userid, 0);
	}

	/**
	 * True when one of ME's waybills on the server has the given billno and the plate 豫A88888 that
	 * fleetCar sets. This checks the server's record, not the screen.
	 */
	private boolean billHasCar(String billno) {
		return server.state.user(ME).waybills.stream()
				.anyMatch(b -> billno.equals(b.get("billno")) && "豫A88888".equals(b.get("platenumber")));
	}

	@Test
	public void assignsACarFromMyCars() {
		openWaybills();
		fleetCar();
		View dealt = row("YD20150610002");
		dealt.findViewById(R.id.ll_bill).performClick();
		// btn_pick lives in the expanded detail block, so the row is expanded first.
		dealt.findViewById(R.id.btn_pick).performClick();
		MyCarsActivity cars = next(main, MyCarsActivity.class);
		ExpandableListView groups = cars.findViewById(R.id.elistview_my);
		// Group 0 must hold exactly the one fleet car before its child is clicked.
		waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getChildrenCount(0) == 1);
		groups.expandGroup(0);
		// 车已在别处移出车队：服务器拒绝，说明原因，车辆页留着可以再派
		Map<String, Integer> fleet = new HashMap<>(server.state.user(ME).fleet);
		server.state.user(ME).fleet.clear();
		// An ExpandableListView takes a flat position: with group 0 expanded, position 1 is its
		// first child, right after the group header at 0.
		groups.performItemClick(groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups), 1, 0);
		assertEquals("该车辆不在您的车队中", waitForToast());
		assertFalse(cars.isFinishing());
		server.state.user(ME).fleet.putAll(fleet);
		// Clearing the earlier error toast keeps the next waitForToast from returning that old
		// message.
		ShadowToast.reset();
		groups.performItemClick(groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups), 1, 0);
		assertEquals("派车成功", waitForToast());
		assertTrue(cars.isFinishing());
		returnToMain();
		// After the reload, the row's details show the assigned plate.
		waitFor(() -> text(row("YD20150610002"), R.id.tv_carno).equals("车  牌  号：豫A88888"));
	}

	@Test
	public void assignsACarOnTheDistributeScreen() {
		login(ME);
		fleetCar();
		// Started directly with the bill number extra; the list shows only fleet cars, hence
		// exactly one row.
		DistributeCarActivity d = start(DistributeCarActivity.class,
				new Intent(app, DistributeCarActivity.class).putExtra("billno", "YD20150605003"));
		ListView cars = d.findViewById(R.id.myListview);
		waitFor(() -> cars.getAdapter().getCount() == 1);
		View row = cars.getAdapter().getView(0, null, cars);
		assertEquals("车牌号：豫A88888", text(row, R.id.tv_car_no));
		Map<String, Integer> fleet = new HashMap<>(server.state.user(ME).fleet);
		server.state.user(ME).fleet.clear();
		// The fleet is cleared on the server after the list has loaded, so the screen still offers
		// the car but the server refuses it.
		cars.performItemClick(row, 0, 0);
		assertEquals("该车辆不在您的车队中", waitForToast());
		assertFalse(d.isFinishing());
		server.state.user(ME).fleet.putAll(fleet);
		ShadowToast.reset();
		cars.performItemClick(row, 0, 0);
		assertEquals("派车成功", waitForToast());
		assertTrue(d.isFinishing());
		// The assignment is checked in the server's waybill record as well as by the finished
		// screen.
		assertTrue(billHasCar("YD20150605003"));
	}

	@Test
	public void showsMyIntegrityRating() {
		login(ME);
		IntegrityActivity integrity = start(IntegrityActivity.class);
		RatingBar sincerity = integrity.findViewById(R.id.rb_evaluation_sincerity);
		// Progress above 0 means the ratings have loaded. From the two bills, sincerity is (5+4)/2
		// = 4.5, pay (4+5)/2 = 4.5 and communication (5+3)/2 = 4. These show as 5, 5 and 4, so
		// halves are rounded up.
		waitFor(() -> sincerity.getProgress() > 0);
		// 两张已成交运单上货主的评分 5,4,5 与 4,5,3 的平均
		assertEquals(5, sincerity.getProgress());
		assertEquals(5, ((RatingBar) integrity.findViewById(R.id.rb_evaluation_pay)).getProgress());
		assertEquals(4, ((RatingBar) integrity.findViewById(R.id.rb_evaluation_communicate)).getProgress());
	}
}
