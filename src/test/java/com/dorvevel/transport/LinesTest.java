/*
 * Drives the custom-line screens end to end against the stub server: lines are seeded on the
 * server through call, then the tab's line list, the pull-to-refresh line screen, the add screen,
 * the place picker and the per-line goods screen are opened, and their rows, toasts and the
 * server's stored lines are checked. The picker flow is split over the helpers: pick clicks a
 * field on the add screen, takes the intent it started for a result, runs ModifyCustomLineActivity
 * with it, ticks places through check, confirms, and hands the picker's result back to the add
 * screen. check finds a province group by name with group and reads rows built fresh by the
 * adapter.
 */
package com.dorvevel.transport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvevel.transport.activity.AddCustomLineActivity;
import com.dorvevel.transport.activity.CustomLineActivity;
import com.dorvevel.transport.activity.ModifyCustomLineActivity;
import com.dorvevel.transport.activity.MySpecialLineActivity;
import com.dorvevel.transport.adapter.PlaceSelectAdapter;
import com.dorvevel.transport.bean.GroupItem;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LinesTest extends AppTest {
	/**
	 * Every test here logs in with this number, and serverLines looks the stored user up under the
	 * same key.
	 */
	private static final String MOBILE = "13800138008";

	/** 准备数据：以该用户身份在服务端加一条线路。 */
	private void addLine(String begin, String end) {
		// Places are written province.city; a * stands for a whole province and commas join
		// several destinations. The tab shows * as 全境, while CustomLineActivity shows it raw.
		call("/openapi/editcustomline/", "begincity", begin, "endcity", end, "buttype", "2");
	}

	/**
	 * Returns the server's own list rather than building a new one, so a put on one of its maps
	 * changes what the server serves next, as goodsOnOneOfMyLines relies on. The user must exist,
	 * so login(MOBILE) must run first, or this throws NullPointerException.
	 */
	private List<Map<String, Object>> serverLines() {
		return server.state.users.get(MOBILE).lines;
	}

	/** 从首页的货源页进入中间的定制专线页。 */
	private MainActivity customLineTab() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.tv_custom_line);
		// The list view is attached only after the tab's content loads, so callers can look it up
		// right after this returns.
		waitFor(() -> main.findViewById(R.id.listview_customline) != null);
		return main;
	}

	private static String rowText(ListView list, int position, int textId) {
		// Passing a null convertView makes the adapter build and bind a new row, so the text can
		// be read without the list being laid out on screen.
		return text(list.getAdapter().getView(position, null, list), textId);
	}

	private static PlaceSelectAdapter places(ModifyCustomLineActivity picker) {
		return (PlaceSelectAdapter) ((ExpandableListView) picker.findViewById(R.id.elistview)).getExpandableListAdapter();
	}

	private static int group(PlaceSelectAdapter adapter, String name) {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (((GroupItem) adapter.getGroup(i)).getName().equals(name)) {
				return i;
			}
		}
		// Throws AssertionError with the missing province's name, for example when a pinyin search
		// has filtered that group out, so the failure shows which name was not found.
		throw new AssertionError(name);
	}

	/** 勾选省份（child 为 null）或省内的一个城市。 */
	private static void check(ModifyCustomLineActivity picker, String province, String child) {
		PlaceSelectAdapter adapter = places(picker);
		ExpandableListView list = picker.findViewById(R.id.elistview);
		int g = group(adapter, province);
		if (child == null) {
			// A null child means the whole province: its group checkbox on a freshly built group
			// view is clicked, and no city is touched.
			adapter.getGroupView(g, false, null, list).findViewById(R.id.group_cb).performClick();
			return;
		}
		// There is no break, so every child row named child is clicked. A name that matches
		// nothing clicks nothing, and the test learns of it only from a later assertion.
		for (int c = 0; c < adapter.getChildrenCount(g); c++) {
			View row = adapter.getChildView(g, c, false, null, list);
			if (text(row, R.id.children_name).equals(child)) {
				row.findViewById(R.id.children_cb).performClick();
			}
		}
	}

	/** 在添加线路页点开选地点页，选好后确定，把结果交回添加页。 */
	private void pick(AddCustomLineActivity add, int field, String mode, String... places) {
		click(add, field);
		// Consumes the intent the field click started for a result. That intent must carry the
		// expected selectMode: single for the departure field and multi for the destination.
		Intent intent = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(mode, intent.getStringExtra("selectMode"));
		ModifyCustomLineActivity picker = start(ModifyCustomLineActivity.class, intent);
		// places come in pairs of province and city-or-null, so an odd count reads past the end.
		// For example, 浙江, null, 广东, 深圳市 ticks all of Zhejiang and then Shenzhen alone.
		for (int i = 0; i < places.length; i += 2) {
			check(picker, places[i], places[i + 1]);
		}
		click(picker, R.id.button_modify_custom_line_ok);
		// Feeds the picker's result intent to the add screen as an OK result for the request it
		// made. The add screen's picked value is set only through this step.
		shadowOf(add).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	@Test
	public void theCustomLineTabListsMyLines() {
		login(MOBILE);
		addLine("江苏.南京市", "江苏.*,浙江.杭州市");
		for (int i = 0; i < 7; i++) {
			addLine("上海.上海市", "北京.北京市");
		}
		MainActivity main = customLineTab();
		ListView list = main.findViewById(R.id.listview_customline);
		// Eight lines are seeded: one with two destinations and seven copies of the same route.
		// The first row shows 江苏.* rewritten as 江苏.全境.
		waitFor(() -> list.getCount() == 8);
		assertEquals("江苏.南京市----江苏.全境,浙江.杭州市", rowText(list, 0, R.id.textview_customline_content));
		// With eight lines the add row stays hidden; deleteALineAfterConfirming sees it shown
		// again once one line is left.
		assertEquals(View.GONE, main.findViewById(R.id.relativelayout_customline_add).getVisibility());
	}

	@Test
	public void theLinesScreenReloadsOnPullDown() {
		login(MOBILE);
		addLine("江苏.南京市", "江苏.*,浙江.杭州市");
		CustomLineActivity a = start(CustomLineActivity.class);
		PullToRefreshListView pull = a.findViewById(R.id.listview_customline);
		ListView list = pull.getRefreshableView();
		// This list holds two rows besides the one line, so the line sits at position 1 and shows
		// its places unchanged, with * kept.
		waitFor(() -> list.getCount() == 3);
		assertEquals("江苏.南京市----江苏.*,浙江.杭州市", rowText(list, 1, R.id.customline_content));
		addLine("北京.北京市", "广东.*");
		// Pulled down after a second line is added on the server: the count grows to four and the
		// new line comes in at position 2, after the first.
		pull(pull, false);
		waitFor(() -> list.getCount() == 4);
		assertEquals("北京.北京市----广东.*", rowText(list, 2, R.id.customline_content));
	}

	@Test
	public void addALineWithPickedPlacesAfterTheEmptyFieldChecks() {
		login(MOBILE);
		MainActivity main = customLineTab();
		click(main, R.id.textview_customline_add);
		AddCustomLineActivity add = next(main, AddCustomLineActivity.class);
		click(add, R.id.button_custom_line_save);
		assertEquals("出发地不能为空", ShadowToast.getTextOfLatestToast());
		pick(add, R.id.editview_select_begincity, "single", "江苏", "南京市");
		click(add, R.id.button_custom_line_save);
		assertEquals("到达地不能为空", ShadowToast.getTextOfLatestToast());
		// Ticking the whole of Zhejiang and Shenzhen is saved on the server as the list 浙江.* then
		// 广东.深圳市, in tick order.
		pick(add, R.id.editview_select_endcity, "multi", "浙江", null, "广东", "深圳市");
		click(add, R.id.button_custom_line_save);
		waitFor(add::isFinishing);
		assertEquals("专线添加成功", ShadowToast.getTextOfLatestToast());
		// The empty saves sent nothing: no refusal of the server's came back as a toast.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("江苏.南京市", serverLines().get(0).get("begin"));
		assertEquals(List.of("浙江.*", "广东.深圳市"), serverLines().get(0).get("end"));
	}

	@Test
	public void pickingPlacesSearchesByPinyinAndSavesTheFilters() {
		// Started directly without login; with type 3 the confirmed choice is written to the
		// departure-places preference.
		Intent intent = new Intent(app, ModifyCustomLineActivity.class).putExtra("type", 3).putExtra("selectMode", "multi");
		ModifyCustomLineActivity picker = start(ModifyCustomLineActivity.class, intent);
		assertEquals("选择出发地", text(picker, R.id.textview_modify_custom_line));
		click(picker, R.id.button_modify_custom_line_ok);
		assertEquals(app.getString(R.string.toast_select_null), ShadowToast.getTextOfLatestToast());
		// The pinyin query suzhou matches one city in each of two provinces, so only those two
		// groups are left, each with a single child.
		type(picker, R.id.et_search, "suzhou");
		PlaceSelectAdapter adapter = places(picker);
		assertEquals(2, adapter.getGroupCount());
		assertEquals(1, adapter.getChildrenCount(group(adapter, "安徽")));
		assertEquals(1, adapter.getChildrenCount(group(adapter, "江苏")));
		check(picker, "江苏", "苏州市");
		check(picker, "安徽", "宿州市");
		click(picker, R.id.button_modify_custom_line_ok);
		// The two ticked cities are joined with a comma in the order they were ticked, and the
		// picker reports RESULT_OK.
		assertEquals("江苏.苏州市,安徽.宿州市", UserUtils.getDeparturePlaces(app));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		picker = start(ModifyCustomLineActivity.class, intent);
		click(picker, R.id.button_modify_all);
		// The all-places button clears the saved departure places to an empty string and ends with
		// RESULT_CANCELED.
		assertEquals("", UserUtils.getDeparturePlaces(app));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

		// putExtra changes the same intent, so type and selectMode are replaced. With type 4 in
		// single mode, the choice goes to UserUtils.getCity instead.
		picker = start(ModifyCustomLineActivity.class, intent.putExtra("type", 4).putExtra("selectMode", "single"));
		check(picker, "广东", "深圳市");
		click(picker, R.id.button_modify_custom_line_ok);
		assertEquals("广东.深圳市", UserUtils.getCity(app));
	}

	@Test
	public void deleteALineAfterConfirming() {
		login(MOBILE);
		addLine("江苏.南京市", "浙江.杭州市");
		addLine("北京.北京市", "广东.*");
		MainActivity main = customLineTab();
		ListView list = main.findViewById(R.id.listview_customline);
		waitFor(() -> list.getCount() == 2);
		// The delete icon works on a row built fresh by the adapter, so the click does not depend
		// on the on-screen child views.
		list.getAdapter().getView(0, null, list).findViewById(R.id.imageview_customline_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getCount() == 1);
		// Only the confirmed delete removes the line. The remaining line moves to position 0, the
		// add row comes back, and the server keeps one line.
		assertEquals("北京.北京市----广东.全境", rowText(list, 0, R.id.textview_customline_content));
		assertEquals(View.VISIBLE, main.findViewById(R.id.relativelayout_customline_add).getVisibility());
		assertEquals(1, serverLines().size());
	}

	@Test
	public void goodsOnOneOfMyLines() {
		login(MOBILE);
		addLine("北京.北京市", "广东.*,江苏.苏州市");
		addLine("西藏.拉萨市", "北京.*");
		// Empties the second line's destinations directly in the server's stored map, so the app
		// receives a line with no end places.
		serverLines().get(1).put("end", List.of());
		MainActivity main = customLineTab();
		ListView list = main.findViewById(R.id.listview_customline);
		waitFor(() -> list.getCount() == 2);
		// A line with no destinations left: shown and opened with none, its empty goods list offers the line editor.
		assertEquals("西藏.拉萨市----", rowText(list, 1, R.id.textview_customline_content));
		list.performItemClick(null, 1, 1);
		MySpecialLineActivity none = start(MySpecialLineActivity.class, shadowOf(main).getNextStartedActivity());
		assertEquals("西藏.拉萨市----", text(none, R.id.textView_myspecialline_end));
		waitFor(() -> none.findViewById(R.id.linearlayout_goodslist_addpath).getVisibility() == View.VISIBLE);
		click(none, R.id.linearlayout_goodslist_addpath);
		assertEquals(CustomLineActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		MySpecialLineActivity line = start(MySpecialLineActivity.class, intent);
		// The goods screen shows the same route text as the tab row, with * shown as 全境.
		assertEquals("北京.北京市----广东.全境,江苏.苏州市",
				text(line, R.id.textView_myspecialline_end));
		ListAdapter goods = ((PullToRefreshListView) line.findViewById(R.id.listview_goodslist)).getRefreshableView().getAdapter();
		waitFor(() -> goods.getCount() == 4);
		// 转屏后只有一个货源列表
		MySpecialLineActivity turned = Robolectric.buildActivity(MySpecialLineActivity.class, intent).setup().recreate().get();
		assertEquals(1, ((ViewGroup) turned.findViewById(R.id.myspecialline_frame)).getChildCount());
		// The line is deleted elsewhere: opened again, its load is refused and the refresh still ends.
		call("/openapi/deletecustomline/", "fav_id", String.valueOf(serverLines().get(0).get("fav_id")));
		MySpecialLineActivity gone = start(MySpecialLineActivity.class, intent);
		// refreshState gives the pull list's refresh view. The test waits for it to hide, which
		// shows the refused load still ends the refresh.
		waitFor(() -> refreshState(gone.findViewById(R.id.listview_goodslist)).getVisibility() == View.GONE);

		// Started without a line's intent, the screen has no line id to load, and it toasts that
		// refusal.
		start(MySpecialLineActivity.class);
		assertEquals("线路id不存在", ShadowToast.getTextOfLatestToast());
	}
}
