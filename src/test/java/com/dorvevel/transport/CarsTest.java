/*
 * Robolectric tests for the car screens: the grouped list of my cars and its search, deleting a
 * car and adding one found by a driver's mobile, moving a car between groups, adding, renaming,
 * deleting and dragging groups, and the profile and car-information forms of
 * AuthenticationInformationActivity. Each test logs in as MOBILE and seeds the stub server through
 * call before it starts a screen. It then drives the UI through views, dialogs and shadowed
 * intents, and checks both what is shown and the server-side User record that me() returns. Loads
 * are asynchronous, so each assertion that follows a waitFor depends on that wait having passed.
 */
package com.dorvevel.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dorvevel.transport.activity.AuthenticationInformationActivity;
import com.dorvevel.transport.activity.MyCarsActivity;
import com.dorvevel.transport.activity.MyCarsModifyGroupActivity;
import com.dorvevel.transport.activity.MyCarsSelectGroupActivity;
import com.dorvevel.transport.activity.QueryActivity;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.view.BigPicDialog;
import com.dorvevel.transport.view.WheelView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.User;

public class CarsTest extends AppTest {
	/**
	 * The account every test logs in as; me() reads this same record, so assertions see what the
	 * app sent to the server.
	 */
	private static final String MOBILE = "13800138010";

	private User me() {
		// Reads the state map again on every call, so a check made after a wait sees the server's
		// latest record for this mobile.
		return server.state.users.get(MOBILE);
	}

	/** data.json 里另一位已注册、填了车辆资料的司机（即一辆车）的车辆 id。 */
	private String car(String mobile) {
		// The id the relationship endpoints take as car_info_id is the driver's userid; a mobile
		// absent from the state map makes this throw NullPointerException.
		return server.state.users.get(mobile).userid;
	}

	private String groupId(int i) {
		// The index follows the order of the user's carGroups list. String.valueOf gives the id in
		// the string form the endpoints take, whatever type the map holds.
		return String.valueOf(me().carGroups.get(i).get("id"));
	}

	private static View child(ExpandableListView list, int group, int child) {
		// Builds the child view straight from the adapter with no convertView, so it works even
		// when the group is collapsed; the view is new and not attached to the list.
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	private static View row(ListView list, int position) {
		// Like child(): a new row view from the adapter, independent of which rows the list has
		// laid out.
		return list.getAdapter().getView(position, null, list);
	}

	private void waitForToast(String text) {
		// Matches the exact text of any toast shown since the last ShadowToast.reset, not only the
		// latest one.
		waitFor(() -> ShadowToast.showedToast(text));
	}

	/** 在选图对话框里点“拍照”，相机把照片写到 photoPath 后返回。 */
	private static void takePhoto(BaseActivity a) throws Exception {
		// Item 0 of the chooser is the camera. A photo button must have been clicked first so that
		// this dialog is the latest one.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The file must exist before the result is delivered, because the activity reads photoPath
		// when the result arrives. The width of 64 is what the profile test later finds stored for
		// the picture.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(a.photoPath));
		// RESULT_OK with null data, as from a camera that wrote to the path it was given.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/**
	 * The tests use infoFlag 0 for the personal profile and 2 for the car-information page.
	 */
	private AuthenticationInformationActivity openAuth(int infoFlag) {
		return start(AuthenticationInformationActivity.class,
				new Intent(app, AuthenticationInformationActivity.class).putExtra("infoFlag", infoFlag));
	}

	/** 点开车辆信息页的滚轮，转到各项后确定。 */
	private static void wheel(Activity a, int field, int... items) {
		// Clicking the field opens the wheel dialog, which must then be the latest alert dialog.
		click(a, field);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		int[] wheels = { R.id.wheelview_01, R.id.wheelview_02, R.id.wheelview_03 };
		// items[i] sets wheel i. Fewer items leave the later wheels where they are, and more than
		// three would run past the wheels array.
		for (int i = 0; i < items.length; i++) {
			((WheelView) d.findViewById(wheels[i])).setCurrentItem(items[i]);
		}
		// Confirming writes the chosen wheel values into the clicked field.
		d.findViewById(R.id.button_wheelview_confirm).performClick();
	}

	@Test
	public void myCarsAreListedByGroupAndFilteredBySearch() {
		login(MOBILE);
		// Two cars belonging to other registered drivers, both linked to me by the next two calls.
		String a = car("15800158001"), b = car("15800158002");
		call("/openapi/greateRelationship/", "car_info_id", a);
		call("/openapi/greateRelationship/", "car_info_id", b);
		// A name with id "0" adds a new group; the tests use this form every time they add one.
		call("/openapi/addcargroup/", "groupname", "长途", "id", "0");
		// Only b moves, so a stays in the default group: group 0 holds a and group 1 holds b.
		call("/openapi/setcartogroup/", "carid", b, "cargroupid", groupId(0));
		MyCarsActivity cars = start(MyCarsActivity.class);
		ExpandableListView list = cars.findViewById(R.id.elistview_my);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Two groups means the default one plus the new one, each with a single car.
		waitFor(() -> adapter.getGroupCount() == 2);
		assertEquals("我的车辆", text(cars, R.id.textview_mycar));
		View car = child(list, 0, 0);
		assertEquals("豫A66801 赵建国 15800158001", text(car, R.id.tv_car_no) + " " + text(car, R.id.tv_owner) + " "
				+ text(car, R.id.tv_owner_tel));
		assertEquals("鲁B31752", text(child(list, 1, 0), R.id.tv_car_no));

		// The search filters the cars inside each group but keeps the groups: a's plate does not
		// start with 鲁B, so group 0 empties while group 1 keeps b.
		type(cars, R.id.et_cars_search, "鲁B");
		assertEquals(0, adapter.getChildrenCount(0));
		assertEquals(1, adapter.getChildrenCount(1));
	}

	@Test
	public void deleteACarAfterConfirming() {
		login(MOBILE);
		call("/openapi/greateRelationship/", "car_info_id", car("15800158001"));
		MyCarsActivity cars = start(MyCarsActivity.class);
		ExpandableListView list = cars.findViewById(R.id.elistview_my);
		waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
		child(list, 0, 0).findViewById(R.id.iv_delete_car).performClick();
		// The confirmation is posted to the main looper, so the looper is idled before the dialog
		// is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要删除吗？", shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("车辆已删除");
		waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 0);
		// The deletion also reached the server: the fleet no longer holds the car.
		assertTrue(me().fleet.isEmpty());
	}

	@Test
	public void addACarFoundByTheDriversMobile() {
		login(MOBILE);
		String a = car("15800158001");
		MyCarsActivity cars = start(MyCarsActivity.class);
		// The add button passes the typed number on to QueryActivity; the query screen is started
		// from the intent that cars fired.
		type(cars, R.id.et_cars_search, "15800158001");
		click(cars, R.id.btn_addCar);
		QueryActivity query = start(QueryActivity.class, shadowOf(cars).getNextStartedActivity());
		// The add button stays hidden until a search finds a registered driver.
		assertEquals(View.GONE, query.findViewById(R.id.button_add_car).getVisibility());
		click(query, R.id.search_btn);
		waitFor(() -> query.findViewById(R.id.button_add_car).getVisibility() == View.VISIBLE);
		assertEquals("车主姓名：赵建国", text(query, R.id.nametv));
		assertEquals("车  牌  号：豫A66801", text(query, R.id.car_no_tv));
		click(query, R.id.button_add_car);
		// Adding both links the car and opens group selection for it; the server files it under
		// group 0, the default.
		Intent select = started(query, MyCarsSelectGroupActivity.class);
		assertEquals(a, select.getStringExtra("carId"));
		assertEquals("车辆已添加", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(0), me().fleet.get(a));
	}

	@Test
	public void aLostConnectionOnTheCarLookupIsSaid() {
		login(MOBILE);
		car("15800158001");
		QueryActivity query = start(QueryActivity.class,
				new Intent(app, QueryActivity.class).putExtra("phoneNum", "15800158001"));
		click(query, R.id.search_btn);
		waitFor(() -> query.findViewById(R.id.button_add_car).getVisibility() == View.VISIBLE);
		// The server goes down only after a lookup has succeeded, so both the add and a second
		// search fail on the network.
		server.stop();
		click(query, R.id.button_add_car);
		waitForToast("网络连接失败，请稍后再试");
		// Without this reset, the next waitForToast could match the toast from the failed add.
		ShadowToast.reset();
		click(query, R.id.search_btn);
		// The progress bar shows as soon as the search is clicked and is hidden again once the
		// failure is reported.
		assertEquals(View.VISIBLE, query.findViewById(R.id.groupmanager_progress).getVisibility());
		waitForToast("网络连接失败，请稍后再试");
		assertEquals(View.GONE, query.findViewById(R.id.groupmanager_progress).getVisibility());
	}

	@Test
	public void anUnknownNumberOffersToNotifyTheFriend() {
		login(MOBILE);
		QueryActivity query = start(QueryActivity.class,
				new Intent(app, QueryActivity.class).putExtra("phoneNum", "13900000009"));
		click(query, R.id.search_btn);
		waitForToast("该号码还没有注册");
		AlertDialog notify = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("通知好友", shadowOf(notify).getTitle());
		notify.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("已通知您的好友");
		// An unregistered number never reveals the add button, even after the friend is notified.
		assertEquals(View.GONE, query.findViewById(R.id.button_add_car).getVisibility());
	}

	@Test
	public void moveACarToAGroup() {
		login(MOBILE);
		String a = car("15800158001");
		call("/openapi/greateRelationship/", "car_info_id", a);
		call("/openapi/addcargroup/", "groupname", "长途", "id", "0");
		MyCarsActivity cars = start(MyCarsActivity.class);
		ExpandableListView list = cars.findViewById(R.id.elistview_my);
		waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
		// Once group 0 is expanded, flat position 0 is its header and position 1 its only car.
		list.expandGroup(0);
		list.performItemClick(null, 1, 0);
		MyCarsSelectGroupActivity select = start(MyCarsSelectGroupActivity.class, shadowOf(cars).getNextStartedActivity());
		ListView groups = select.findViewById(R.id.myListview);
		waitFor(() -> groups.getCount() == 2);
		// The car's current group, the default, is marked when the screen opens.
		assertEquals(View.VISIBLE, row(groups, 0).findViewById(R.id.groupSelected).getVisibility());
		// Picking row 1 moves the mark to the new group; the submit below sends that choice.
		groups.performItemClick(null, 1, 1);
		assertEquals("长途", text(row(groups, 1), R.id.groupName));
		assertEquals(View.VISIBLE, row(groups, 1).findViewById(R.id.groupSelected).getVisibility());
		click(select, R.id.button_maninfo_submit);
		waitFor(select::isFinishing);
		// Fleet values are Integers and group ids are strings, so both are compared as strings.
		assertEquals(groupId(0), String.valueOf(me().fleet.get(a)));

		// 车所在的分组已在别处删掉：选择页里没有选中的分组，确定时提示
		MyCarsActivity again = start(MyCarsActivity.class);
		ExpandableListView list2 = again.findViewById(R.id.elistview_my);
		waitFor(() -> list2.getExpandableListAdapter().getChildrenCount(1) == 1);
		// The group is deleted after the list has loaded, so the screen still shows the car under
		// it. With group 0 collapsed, group 1 sits at flat position 1 and its car at 2.
		call("/openapi/delcargroup/", "id", groupId(0));
		list2.expandGroup(1);
		list2.performItemClick(null, 2, 0);
		select = start(MyCarsSelectGroupActivity.class, shadowOf(again).getNextStartedActivity());
		ListView groups2 = select.findViewById(R.id.myListview);
		// Only the default group is left, and the car's old group is not among the rows, so
		// nothing is marked.
		waitFor(() -> groups2.getCount() == 1);
		click(select, R.id.button_maninfo_submit);
		assertEquals("请先选择分组!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addRenameAndDeleteGroups() {
		login(MOBILE);
		String a = car("15800158001");
		call("/openapi/greateRelationship/", "car_info_id", a);
		MyCarsModifyGroupActivity groups = start(MyCarsModifyGroupActivity.class);
		ListView list = groups.findViewById(R.id.dragSortListView);
		// The default group is a fixed row outside the list: the list's count below covers only
		// added groups.
		assertEquals("默认分组", text(groups, R.id.groupName));
		click(groups, R.id.imagebutton_mycar_add);
		Dialog edit = ShadowDialog.getLatestDialog();
		// An empty name is refused with a toast and the dialog stays open, as the isShowing check
		// later shows.
		edit.findViewById(R.id.btn_sure).performClick();
		assertEquals("请输入新的分组名称", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.et_group_name)).setText("长途");
		edit.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> list.getCount() == 1);
		assertFalse(edit.isShowing());
		assertEquals("长途", text(row(list, 0), R.id.groupName));

		row(list, 0).findViewById(R.id.modify).performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.et_group_name)).setText("短途");
		rename.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> list.getCount() == 1 && text(row(list, 0), R.id.groupName).equals("短途"));
		assertEquals("短途", me().carGroups.get(0).get("groupname"));

		// Putting the car in the group lets the deletion's move back to the default group be
		// checked at the end.
		call("/openapi/setcartogroup/", "carid", a, "cargroupid", groupId(0));
		row(list, 0).findViewById(R.id.del).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("删除该分组后 ,  组内联系人将移至默认分组!", shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getCount() == 0);
		assertEquals(Integer.valueOf(0), me().fleet.get(a));
	}

	@Test
	public void dragAGroupToReorderSendsTheNewSort() {
		login(MOBILE);
		for (String name : new String[] { "长途", "短途", "冷链" }) {
			call("/openapi/addcargroup/", "groupname", name, "id", "0");
		}
		MyCarsModifyGroupActivity groups = start(MyCarsModifyGroupActivity.class);
		ListView list = groups.findViewById(R.id.dragSortListView);
		// Waits for laid-out children, because getChildAt and getTop need layout.
		waitFor(() -> list.getChildCount() == 3);
		View from = list.getChildAt(0), to = list.getChildAt(2);
		float x = from.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		// DOWN lands 5 pixels inside the first row, and MOVE and UP land 5 pixels inside the
		// third, all at the horizontal middle.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from.getTop() + 5, 0));
		// The finger is held for a second of main-looper time before moving; the move and up
		// events reuse downTime t as one gesture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		long t2 = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t2, MotionEvent.ACTION_MOVE, x, to.getTop() + 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t2, MotionEvent.ACTION_UP, x, to.getTop() + 5, 0));
		// The list reorders at once, while the server catches up later; the first group ends up
		// last and the others move up.
		assertEquals("长途", text(row(list, 2), R.id.groupName));
		waitFor(() -> "长途".equals(me().carGroups.get(2).get("groupname")));
		assertArrayEquals(new Object[] { "短途", "冷链", "长途" },
				me().carGroups.stream().map(g -> g.get("groupname")).toArray());
	}

	@Test
	public void myProfileLoadsAndSavesWithAPhotoThenTheCarPageFollows() throws Exception {
		login(MOBILE);
		// contracttelno holds two numbers separated by a comma; the screen shows the second one in
		// the first contact field.
		call("/openapi/edituserinfo/", "name", "王五", "contracttelno", "13800138010,13900000003", "cardno", "", "email", "");
		AuthenticationInformationActivity auth = openAuth(0);
		waitFor(() -> "王五".equals(text(auth, R.id.editText1)));
		assertEquals("13900000003", text(auth, R.id.editText_setting_phone01));
		assertEquals(View.GONE, auth.findViewById(R.id.idcard_ll).getVisibility());
		// In mode 0 the submit button reads 下一步, and saving the profile leads on to the car page.
		assertEquals("下一步", text(auth, R.id.button_maninfo_submit));

		click(auth, R.id.imagebutton_maninfo_drivingphoto);
		takePhoto(auth);
		// A long press on a button that holds a photo opens BigPicDialog to show it large.
		auth.findViewById(R.id.imagebutton_maninfo_drivingphoto).performLongClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof BigPicDialog);
		type(auth, R.id.editview_selfinfo_email, "wangwu@example.com");
		click(auth, R.id.button_maninfo_submit);
		// The car page's submit button appearing shows the profile step was accepted; the upload
		// toast may arrive after it.
		waitFor(() -> auth.findViewById(R.id.button_mycar_submit) != null);
		waitForToast("图片上传成功");
		assertEquals("wangwu@example.com", me().profile.get("email"));
		Map<String, Object> photo = me().pictures.get(0);
		// typename, connecttable and width of the stored picture; the width of 64 is that of the
		// image takePhoto writes.
		assertEquals("drive sys_user 64", photo.get("typename") + " " + photo.get("connecttable") + " " + photo.get("width"));
	}

	/** 打开我的资料，等资料载入后按返回离开；返回这一屏的弱引用。 */
	private WeakReference<AuthenticationInformationActivity> openAndLeaveMyProfile() {
		// Built with a controller rather than start so this method can take the screen through
		// destroy itself.
		ActivityController<AuthenticationInformationActivity> c = Robolectric.buildActivity(AuthenticationInformationActivity.class,
				new Intent(app, AuthenticationInformationActivity.class).putExtra("infoFlag", 0)).setup();
		AuthenticationInformationActivity auth = c.get();
		waitFor(() -> "王五".equals(text(auth, R.id.editText1)));
		click(auth, R.id.imagebutton_maninfo_back);
		c.pause().stop().destroy();
		waitFor(() -> true);
		// Robolectric 自己记着最近的对话框和提示，它们连着这一屏
		ShadowDialog.reset();
		ShadowAlertDialog.reset();
		ShadowToast.reset();
		// Only a weak reference leaves this method, so the test's own locals cannot keep the
		// screen alive.
		return new WeakReference<>(auth);
	}

	@Test
	public void aLeftProfileScreenIsReleased() throws Exception {
		login(MOBILE);
		call("/openapi/edituserinfo/", "name", "王五", "contracttelno", "13800138010", "cardno", "", "email", "");
		WeakReference<AuthenticationInformationActivity> left = openAndLeaveMyProfile();
		// System.gc is only a request, so it is retried up to 20 times, 50 ms apart, until the
		// reference clears.
		for (int i = 0; i < 20 && left.get() != null; i++) {
			System.gc();
			Thread.sleep(50);
		}
		assertNull(left.get());
	}

	@Test
	public void aPhotoGoneBeforeSavingIsReportedForRetaking() throws Exception {
		login(MOBILE);
		call("/openapi/edituserinfo/", "name", "王五", "contracttelno", "13800138010", "cardno", "", "email", "");
		AuthenticationInformationActivity auth = openAuth(0);
		waitFor(() -> "王五".equals(text(auth, R.id.editText1)));
		click(auth, R.id.imagebutton_maninfo_drivingphoto);
		takePhoto(auth);
		// The first photo's file is gone (the cache was cleared) before the profile is saved.
		assertTrue(new File(auth.photoPath).delete());
		// The second photo reuses photoPath, so it is written after the first file has been
		// deleted.
		click(auth, R.id.imagebutton_maninfo_businesscard);
		takePhoto(auth);
		click(auth, R.id.button_maninfo_submit);
		waitForToast("请您重新上传失败的图片！");
		// Only the photo that still existed was stored; the missing one leads to the retake toast
		// and no stored picture.
		assertEquals("businesscard", me().pictures.get(0).get("typename"));
		assertEquals(1, me().pictures.size());
	}

	@Test
	public void theCarIsCheckedInOrderBeforeSaving() {
		login(MOBILE);
		AuthenticationInformationActivity auth = openAuth(2);
		// Opening with an empty car record prompts the user to fill it in.
		waitForToast("请完善您的车辆信息");
		String[] messages = { "请先输入车主姓名", "请先输入车辆品牌", "请先选择车辆信息", "您输入的体积有误", "请完善车牌信息", "请先输入发动机号" };
		// Submit number i must report messages[i], and fixes[i] then clears exactly that error,
		// which pins the order of the checks. The last entry is empty because the engine number is
		// never filled.
		Runnable[] fixes = { () -> type(auth, R.id.editview_owner_name, "王五"),
				() -> type(auth, R.id.editview_mycar_brand, "解放"),
				() -> wheel(auth, R.id.editview_mycar_infos, 0, 0, 0),
				() -> type(auth, R.id.editview_mycar_volume, "30"),
				() -> {
					wheel(auth, R.id.editview_car_platenumber, 0, 0, 0);
					type(auth, R.id.editview_car_platenumber_self_in, "12345");
				},
				() -> { } };
		// Set before the loop so that the fourth check finds a malformed volume rather than an
		// empty one.
		type(auth, R.id.editview_mycar_volume, "3.5.1");
		for (int i = 0; i < messages.length; i++) {
			click(auth, R.id.button_mycar_submit);
			assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
			fixes[i].run();
		}
		// No failed submit saved anything to the server.
		assertTrue(me().car.isEmpty());
	}

	@Test
	public void saveMyCarWithAPhotoAndLoadItBack() throws Exception {
		login(MOBILE);
		AuthenticationInformationActivity auth = openAuth(2);
		waitForToast("请完善您的车辆信息");
		type(auth, R.id.editview_owner_name, "王五");
		type(auth, R.id.editview_mycar_brand, "解放");
		wheel(auth, R.id.editview_mycar_infos, 2, 8, 29);
		assertEquals("9.6米  30吨  厢式", text(auth, R.id.editview_mycar_infos));
		type(auth, R.id.editview_mycar_volume, "30");
		wheel(auth, R.id.editview_car_platenumber, 18, 0, 1);
		type(auth, R.id.editview_car_platenumber_self_in, "54321");
		type(auth, R.id.editview_mycar_engine_no, "E123");
		click(auth, R.id.radiobutton_mycar_03);
		click(auth, R.id.radiobutton_mycar_01);
		click(auth, R.id.iv_mycar_photo3);
		takePhoto(auth);
		click(auth, R.id.button_mycar_submit);
		waitFor(auth::isFinishing);
		// carlength and lenghtunit are joined with no space, so they form the single word 9.6米.
		assertEquals("厢式 9.6米 30 粤B54321 1 1", String.join(" ", me().car.get("cartype"), me().car.get("carlength")
				+ me().car.get("lenghtunit"), me().car.get("loadcapacity"), me().car.get("platenumber"),
				me().car.get("toopen"), me().car.get("is_navigation")));
		assertEquals("carpic1 car_info", me().pictures.get(0).get("typename") + " " + me().pictures.get(0).get("connecttable"));

		AuthenticationInformationActivity again = openAuth(2);
		waitFor(() -> "粤B".equals(text(again, R.id.editview_car_platenumber)));
		assertEquals("54321", text(again, R.id.editview_car_platenumber_self_in));
		// On load the field is rebuilt with wider spacing before the type than the wheel produced
		// when it was entered.
		assertEquals("9.6米  30吨    厢式", text(again, R.id.editview_mycar_infos));
		assertTrue(((android.widget.RadioButton) again.findViewById(R.id.radiobutton_mycar_03)).isChecked());
		// The tag is set only once the saved picture has loaded; its imgid must equal the server's
		// picture id.
		waitFor(() -> again.findViewById(R.id.iv_mycar_photo3).getTag() != null);
		assertEquals(String.valueOf(me().pictures.get(0).get("id")),
				((Map<?, ?>) again.findViewById(R.id.iv_mycar_photo3).getTag()).get("imgid"));
	}
}
