/*
 * Drives the goods tab of MainActivity and the screens it opens under Robolectric, against the
 * stub freight server inherited from AppTest. Private helpers reach the ListView inside the
 * pull-to-refresh wrapper, unwrap its header adapter to count only data rows, and simulate drags
 * at either end of the list. The tests combine these helpers with the inherited start, waitFor,
 * click, type and login helpers. Each test checks three things: what the list shows, which intents
 * the screens start, and what the server recorded in its goods, quotes, contacts and remarks
 * state. Tests that need a driver call login before starting any activity. The detail helper must
 * run before contactDialog, because the contact dialog is reached from the detail screen.
 */
package com.dorvevel.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevel.transport.activity.CustomLineActivity;
import com.dorvevel.transport.activity.GoodsDetailActivity;
import com.dorvevel.transport.activity.ModifyCustomLineActivity;
import com.dorvevel.transport.activity.SearchDeliverActivity;
import com.dorvevel.transport.activity.SendMessageActivity;
import com.dorvevel.transport.data.SearchManager;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.FreightServer;

/** The goods tab: departure and nearby lists, filter, search, settings popup, goods detail, remarks. */
public class GoodsTest extends AppTest {

	/**
	 * PullToRefreshListView only wraps the real list, so scrolling, adapters and item clicks all
	 * go through the view returned by getRefreshableView.
	 */
	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.listview_goodslist)).getRefreshableView();
	}

	private static ListAdapter rowsOf(Activity a) {
		// The list's adapter is a HeaderViewListAdapter, whose count includes header and footer
		// views; unwrapping it leaves only the data rows. If another adapter type were set, the
		// cast would throw ClassCastException.
		return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
	}

	private static int rows(Activity a) {
		// Returns 0 while no adapter is set yet, so waitFor conditions can poll before the first
		// load finishes; rowsOf would dereference null at that point.
		return list(a).getAdapter() == null ? 0 : rowsOf(a).getCount();
	}

	/** The "出发地：…" line of every row. */
	private static List<String> starts(Activity a) {
		List<String> out = new ArrayList<>();
		// Each row view is built fresh with a null convertView, so rows that are off screen are
		// read as well; rowsOf and list are looked up again on every pass.
		for (int i = 0; i < rowsOf(a).getCount(); i++) {
			out.add(text(rowsOf(a).getView(i, null, list(a)), R.id.tv_car_start));
		}
		return out;
	}

	/** A finger drag over the list at its top (dy > 0, pull down) or its end (dy < 0, pull up). */
	private void pull(Activity a, float dy) {
		ListView lv = list(a);
		// Twenty scrolls of a full list height, upward for a pull-down and downward for a pull-up,
		// leave the list resting at the edge the drag starts from.
		for (int i = 0; i < 20; i++) {
			lv.scrollListBy(dy > 0 ? -lv.getHeight() : lv.getHeight());
		}
		View v = a.findViewById(R.id.listview_goodslist);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// All three events share one timestamp and x = 10. DOWN is at y = 300, and MOVE and UP
			// are at 300 + dy, so dy = -200 ends at y = 100 (an upward drag) and dy = 200 ends at
			// y = 500. The events go to the outer wrapper view so that its own gesture handling
			// sees them.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? 300 : 300 + dy, 0));
		}
	}

	private static Intent next(Activity a) {
		// getNextStartedActivity removes the intent it returns from the shadow's queue, so each
		// call consumes one start; it returns null when nothing further was started.
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Pops the next started intent. A missing "type" extra reads as 0, so the equality check also
	 * catches an absent extra. The tests pair type 3 with "multi" for departure places and type 4
	 * with "single" for the nearby city.
	 */
	private static void assertEditor(Activity a, int type, String mode) {
		Intent editor = next(a);
		assertEquals(ModifyCustomLineActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(type, editor.getIntExtra("type", 0));
		assertEquals(mode, editor.getStringExtra("selectMode"));
	}

	@Test
	public void emptyDepartureListOffersThePlaceEditor() {
		// The saved departure place makes the first load come back empty, which the toast and the
		// "定制出发" host label then show.
		UserUtils.saveDeparturePlaces(app, "西藏");
		MainActivity a = start(MainActivity.class);
		assertEquals("暂无货源，请选择别的地区试试吧！", waitForToast());
		assertEquals("定制出发", text(a, R.id.tv_host_city));
		click(a, R.id.linearlayout_goodslist_addpath);
		assertEditor(a, 3, "multi");
	}

	@Test
	public void pullUpAppendsFromTheSizeAndPullDownReplaces() {
		MainActivity a = start(MainActivity.class);
		// The first page holds 10 rows; a pull-up appends to reach 16, and a pull-down reloads and
		// drops back to the first 10.
		waitFor(() -> rows(a) == 10);
		pull(a, -200);
		waitFor(() -> rows(a) == 16);
		pull(a, 200);
		waitFor(() -> rows(a) == 10);
		// Clicking this row only shows the refusal toast; the null from next proves no detail
		// screen was started.
		list(a).performItemClick(null, 4, 4);
		assertEquals("该运单不可接单！", ShadowToast.getTextOfLatestToast());
		assertNull(next(a));
	}

	@Test
	public void smsRecommendsARowEvenWithoutItsCarText() {
		// Removing "str_car" from the first stub goods record checks that the SMS text is still
		// built from the route fields.
		server.state.goods.get(0).remove("str_car");
		MainActivity a = start(MainActivity.class);
		waitFor(() -> rows(a) == 10);
		// The send button lives inside the row view, so the row is inflated here and the button on
		// it clicked directly.
		rowsOf(a).getView(0, null, list(a)).findViewById(R.id.imagebutton_goods_send).performClick();
		Intent sms = next(a);
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("我正在使用快运通软件向您推荐货源信息：北京-北京市 到 广东-广州市 ,"));
	}

	@Test
	public void nearbyListUsesTheLocation() {
		MainActivity a = start(MainActivity.class);
		click(a, R.id.linearlayout_nearby_city);
		// Switching to nearby loads 5 rows, and every departure must be Beijing or Tianjin.
		waitFor(() -> rows(a) == 5);
		assertEquals("北京货源", text(a, R.id.tv_nearby));
		for (String start : starts(a)) {
			assertTrue(start, start.matches("出发地：(北京|天津)-.*"));
		}
		// A second tap on the same nearby header opens the single-choice place editor instead of
		// reloading.
		click(a, R.id.linearlayout_nearby_city);
		assertEditor(a, 4, "single");
	}

	@Test
	public void filterSendsEveryTappedOptionAndSplitLengths() {
		login("13800138000");
		MainActivity a = start(MainActivity.class);
		waitFor(() -> rows(a) == 10);
		click(a, R.id.sliding_left_btn);
		Dialog d = ShadowDialog.getLatestDialog();
		// Idling the main looper lets the dialog's grids lay out, so getChildCount below sees
		// their cells.
		shadowOf(Looper.getMainLooper()).idle();
		// tv_02 is the option that makes the broadcast carry transport_type "零担", as asserted
		// below.
		d.findViewById(R.id.tv_02).performClick();
		List<TextView> tapped = new ArrayList<>();
		for (int grid : new int[] { R.id.gridview, R.id.gridview2 }) {
			GridView g = d.findViewById(grid);
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView cell = (TextView) g.getChildAt(i);
				// Four labels are expected across both grids: two car types and two lengths. The
				// size check that follows catches a missing cell.
				if (cell.getText().toString().matches("厢式|冷藏|4.2米|6.8米")) {
					cell.performClick();
					tapped.add(cell);
				}
			}
		}
		assertEquals(4, tapped.size());
		for (TextView cell : tapped) {
			// A selected cell must show the selected drawable; the label is the failure message,
			// so the first cell left unselected is named.
			assertEquals(cell.getText().toString(), R.drawable.order_sku_selected, shadowOf(cell.getBackground()).getCreatedFromResId());
		}
		d.findViewById(R.id.button).performClick();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The filter button's broadcast is the latest one sent. Its lengths carry an underscore
		// between number and unit, unlike the cell labels.
		Intent filter = sent.get(sent.size() - 1);
		assertEquals("厢式,冷藏", filter.getStringExtra("types"));
		assertEquals("4.2_米,6.8_米", filter.getStringExtra("lengths"));
		assertEquals("零担", filter.getStringExtra("transport_type"));
		// The server applies the filter, leaving 4 rows, each ending in the transport type.
		waitFor(() -> rows(a) == 4);
		for (String start : starts(a)) {
			assertTrue(start, start.endsWith("(零担)"));
		}
	}

	@Test
	public void searchByRouteNarrowsTheDepartureList() {
		// The controller is kept so the main screen can be paused and resumed later; the search
		// result only narrows the list after that cycle.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		waitFor(() -> rows(a) == 10);
		click(a, R.id.search_content);
		// recreate() simulates a configuration change; the frame must still hold exactly one child
		// afterwards, not a duplicate.
		SearchDeliverActivity s = Robolectric.buildActivity(SearchDeliverActivity.class, next(a))
				.setup().recreate().get();
		assertEquals(1, ((ViewGroup) s.findViewById(R.id.myspecialline_frame)).getChildCount());
		pull(s, 200);
		waitFor(() -> rows(s) == 10);
		type(s, R.id.start_search_content, "北京");
		type(s, R.id.end_search_content, "广州");
		// The clear button shows once the end field has text.
		assertEquals(View.VISIBLE, s.findViewById(R.id.end_search_clear).getVisibility());
		click(s, R.id.search_sure);
		assertTrue(s.isFinishing());
		c.pause().resume();
		// A route search from Beijing to Guangzhou leaves one row, and its label is written back
		// into the search field.
		waitFor(() -> rows(a) == 1);
		assertEquals("北京到广州", text(a, R.id.search_content));
		click(a, R.id.search_clear);
		assertEquals("", text(a, R.id.search_content));
		// Clearing empties both the field and the SearchManager singleton's stored search.
		assertNull(SearchManager.getInstance().getSearchBean());
	}

	@Test
	public void anEmptySearchOffersTheLineEditorAndAServerErrorEndsTheRefresh() {
		UserUtils.saveDeparturePlaces(app, "西藏");
		MainActivity a = start(MainActivity.class);
		click(a, R.id.search_content);
		SearchDeliverActivity s = start(SearchDeliverActivity.class, next(a));
		pull(s, 200);
		// With the empty region, the search list offers the add-path entry. From this screen it
		// opens CustomLineActivity, not the place editor the main list opens.
		waitFor(() -> s.findViewById(R.id.linearlayout_goodslist_addpath).getVisibility() == View.VISIBLE);
		click(s, R.id.linearlayout_goodslist_addpath);
		assertEquals(CustomLineActivity.class.getName(), next(s).getComponent().getClassName());

		// From here on, every goods-list request fails, so the refresh header of both lists must
		// still hide once the error arrives.
		server.on("/openapi/getgoodslist/", r -> FreightServer.fail("系统繁忙"));
		MainActivity b = start(MainActivity.class);
		TextView state = refreshState(b.findViewById(R.id.listview_goodslist));
		waitFor(() -> state.getVisibility() == View.GONE);
		click(b, R.id.search_content);
		SearchDeliverActivity s2 = start(SearchDeliverActivity.class, next(b));
		pull(s2, 200);
		TextView searching = refreshState(s2.findViewById(R.id.listview_goodslist));
		// Right after the drag, the header reads "正在刷新...", proving the pull started a refresh
		// before the failure ended it.
		assertEquals("正在刷新...", searching.getText().toString());
		waitFor(() -> searching.getVisibility() == View.GONE);
	}

	private View setting(MainActivity a, int id) {
		// Each call opens a new popup, so every action below acts on a freshly shown popup rather
		// than one a previous action may have closed.
		click(a, R.id.sliding_right_btn);
		return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
	}

	@Test
	public void settingsPopupActions() {
		login("13800138000");
		MainActivity a = start(MainActivity.class);
		View custom = setting(a, R.id.tv_text_size);
		assertEquals("定制出发", text(custom, custom.getId()));
		custom.performClick();
		assertEditor(a, 3, "multi");
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Besides opening the multi editor, the custom-departure action sends the GoodRefresh
		// broadcast so the list reloads.
		assertEquals("com.dorvevel.transport.GoodRefresh", sent.get(sent.size() - 1).getAction());
		// Once places are saved, the same entry switches to the cancel label, and tapping it
		// stores an empty string.
		UserUtils.saveDeparturePlaces(app, "广东.深圳市");
		custom = setting(a, R.id.tv_text_size);
		assertEquals("取消定制出发", text(custom, custom.getId()));
		custom.performClick();
		assertEquals("", UserUtils.getDeparturePlaces(app));
		setting(a, R.id.tv_voice).performClick();
		// Reading with a default of true means false can only come from the voice toggle writing
		// it.
		assertFalse(app.getSharedPreferences("voice", 0).getBoolean("voice_state", true));
		setting(a, R.id.tv_setting_service).performClick();
		assertEquals("tel:4001234567", next(a).getDataString());
		setting(a, R.id.tv_setting_modify_custom).performClick();
		assertEquals(CustomLineActivity.class.getName(), next(a).getComponent().getClassName());
		setting(a, R.id.tv_share).performClick();
		// Share starts a chooser whose EXTRA_INTENT holds the real share intent, and that intent's
		// text includes the logged-in mobile.
		Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("13800138000"));
		View chat = setting(a, R.id.tv_setting_service01);
		chat.performClick();
		assertTrue(next(a).getStringExtra("URL").endsWith("refer=13800138000"));
		((View) chat.getParent()).findViewById(R.id.tv_setting_service02).performClick();
		assertTrue(next(a).getStringExtra("URL").startsWith("http://qiao.baidu.com/"));
	}

	/** From the departure list as a logged-in driver, the detail of the first row. */
	private GoodsDetailActivity detail() {
		login("13800138000");
		MainActivity a = start(MainActivity.class);
		waitFor(() -> rows(a) == 10);
		// Clicks position 1 and then starts the detail screen from the intent that click produced.
		list(a).performItemClick(null, 1, 1);
		return start(GoodsDetailActivity.class, next(a));
	}

	/** Quotes, and for a driver with no car passes the no-car dialog by "下次再填" to the contact dialog. */
	private AlertDialog contactDialog(GoodsDetailActivity d) {
		click(d, R.id.rl_goods_detail_order);
		// The order click reaches the server first, so the dialog appears asynchronously and has
		// to be waited for.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog noCar = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下次再填", noCar.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		noCar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waiting until the latest alert differs from noCar makes sure the returned dialog is the
		// contact dialog that replaced it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != noCar);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void goodsDetailShowsPicturesAndContactsTheShipper() {
		GoodsDetailActivity d = detail();
		assertEquals("出发地：北京-北京市", text(d, R.id.goods_detail_car_start));
		assertEquals("元/车", text(d, R.id.textview_goods_unit));
		click(d, R.id.button_detail_pic);
		// The picture button reveals the second picture frame once loading finishes.
		waitFor(() -> d.findViewById(R.id.pic_fl2).getVisibility() == View.VISIBLE);
		// The amount must be typed before contactDialog, because its order click sends it; the
		// server stores amount and unit together as "6000元/车".
		type(d, R.id.editview_goods, "6000");
		AlertDialog contact = contactDialog(d);
		// The label shows a masked number, while the dial intent below uses the full number, and
		// the second phone row stays hidden.
		assertEquals("拨打　010****1234", text(contact.getWindow().getDecorView(), R.id.goods_detail_phone1));
		assertEquals(View.GONE, contact.findViewById(R.id.ll_goods_detail_phone2).getVisibility());
		contact.findViewById(R.id.ll_goods_detail_phone1).performClick();
		assertEquals("tel:010-65001234", next(d).getDataString());
		waitFor(d::isFinishing);
		assertEquals("6000元/车", server.state.quotes.get(0).get("car_money"));
		assertEquals("010-65001234", server.state.contacts.get(0).get("tomobileno"));
	}

	@Test
	public void remarkIsSentToTheShipper() {
		GoodsDetailActivity d = detail();
		contactDialog(d).findViewById(R.id.ll_goods_detail_message).performClick();
		// Choosing the message row instead of dialing leads to SendMessageActivity, started here
		// from the detail screen's next intent.
		SendMessageActivity m = next(d, SendMessageActivity.class);
		type(m, R.id.editview_send_message, "明天上午能装货吗？");
		assertEquals("留言已发送", toastAfterClick(m, R.id.button_send_message_submit));
		assertTrue(m.isFinishing());
		assertEquals("明天上午能装货吗？", server.state.remarks.get(0).get("remarks"));
		assertEquals("20011", server.state.remarks.get(0).get("touser"));
		waitFor(d::isFinishing);
		// Because no call was placed, the contact record is stored with an empty tomobileno.
		assertEquals("", server.state.contacts.get(0).get("tomobileno"));
	}
}
