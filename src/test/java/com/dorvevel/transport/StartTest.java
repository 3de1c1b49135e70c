package com.dorvevel.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvevel.transport.activity.TipsActivity;
import com.dorvevel.transport.activity.Welcome;
import com.dorvevel.transport.fragment.GoodsSupplyFragment;
import com.dorvevel.transport.util.ErrorLog;
import com.dorvevel.transport.util.FileUtil;
import com.dorvevel.transport.util.UserUtils;

import java.io.File;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	/**
	 * Starts Welcome and lets 3 s of main-looper time pass so its delayed hand-off runs. Returns
	 * the intent Welcome started, or null if it started none.
	 */
	private Intent afterWelcome() {
		Activity welcome = start(Welcome.class);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void loggedOutGoesThroughTipsToTheGoodsTab() {
		File db = new File(FileUtil.getDatabaseDir(app), "dywl.db");
		// Deleting the database makes start-up copy the bundled dywl.db again, so the test sees a
		// fresh copy.
		db.delete();
		Intent tips = afterWelcome();
		// The copy counts as finished only when the file reaches the asset's exact byte length; a
		// partial copy keeps the wait going.
		waitFor(() -> db.length() == new File("src/main/assets/dywl.db").length());
		assertEquals(TipsActivity.class.getName(), tips.getComponent().getClassName());
		TipsActivity tipsActivity = Robolectric.buildActivity(TipsActivity.class, tips).setup().get();
		// The enter view may appear only after the tips screen has done its own loading, so the
		// test waits for it before clicking.
		waitFor(() -> tipsActivity.findViewById(R.id.enter) != null);
		click(tipsActivity, R.id.enter);
		Intent main = shadowOf(tipsActivity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		waitFor(() -> true);
		FragmentTabHost tabs = mainActivity.findViewById(R.id.tabhost_task);
		assertEquals(0, tabs.getCurrentTab());
		// The goods tab is the child fragment tagged "tab1" inside the first fragment of
		// MainActivity's fragment manager.
		assertEquals(GoodsSupplyFragment.class, mainActivity.getSupportFragmentManager().getFragments().get(0)
				.getChildFragmentManager().findFragmentByTag("tab1").getClass());
		// 第一次进货源页盖着引导图，点一下就去掉，以后不再显示
		ViewGroup root = (ViewGroup) mainActivity.getSupportFragmentManager().getFragments().get(0).getView();
		// Two children: the tab's own content, plus the guide ImageView laid over it at index 1.
		// The guide is identified by the drawable resource it was created from, not by an id.
		assertEquals(2, root.getChildCount());
		ImageView guide = (ImageView) root.getChildAt(1);
		assertEquals(R.drawable.guide_getgoodslist, shadowOf(guide.getDrawable()).getCreatedFromResId());
		guide.performClick();
		assertEquals(1, root.getChildCount());
		// A second MainActivity built from the same intent reads the app's stored state. A child
		// count of 1 there shows the dismissal was remembered, not just that the view was removed.
		MainActivity again = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals(1, ((ViewGroup) again.getSupportFragmentManager().getFragments().get(0).getView()).getChildCount());
		// 转屏后主界面只有一个 MainFragment
		MainActivity turned = Robolectric.buildActivity(MainActivity.class, main).setup().recreate().get();
		// A count above 1 would mean the restored fragment and a newly added one both sit in
		// content_frame.
		assertEquals(1, ((ViewGroup) turned.findViewById(R.id.content_frame)).getChildCount());
	}

	@Test
	public void backKeyUploadsTheLogAndGoesHome() {
		login("13800138000");
		MainActivity main = start(MainActivity.class);
		File log = new File(FileUtil.getLogCacheDir(main), "dywllog.log");
		// Deleting the log first means the file holds only the entry written next, and its
		// disappearance afterwards signals that the upload ran.
		log.delete();
		ErrorLog.error("StartTest", "出错了");
		main.onBackPressed();
		// The back key must start the home screen (CATEGORY_HOME) rather than only finish the
		// activity.
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		waitFor(() -> !log.exists());
		assertTrue(server.state.logs.get(UserUtils.getUserId(app)).get(0).endsWith("E/StartTest: 出错了\n"));
	}

	@Test
	public void loggedInGoesStraightToMain() {
		login("13800138000");
		// Logged in, Welcome skips the tips screen and goes straight to MainActivity.
		assertEquals(MainActivity.class.getName(), afterWelcome().getComponent().getClassName());
	}
}
