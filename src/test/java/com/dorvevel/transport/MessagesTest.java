/*
 * Checks the messages tab: the conversation list loaded from the stub server, more rows on pull-up
 * and a reset on pull-down, which screen each message type opens, and reloads after a push or a
 * return to the tab. openMessagesTab runs before every test: it logs in, opens the third tab, and
 * waits until the list adapter holds 12 rows, so every test starts with the first page loaded. row
 * reads the msg entry of the item map at a position, and tap clicks a position and returns the
 * intent it started, or null if nothing started.
 */
package com.dorvevel.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorvevel.transport.activity.ChatActivity;
import com.dorvevel.transport.activity.CommentListActivity;
import com.dorvevel.transport.activity.EventListActivity;
import com.dorvevel.transport.activity.GoodsListActivity;
import com.dorvevel.transport.activity.ReceivingListActivity;
import com.dorvevel.transport.activity.ShipListActivity;
import com.dorvevel.transport.activity.SystemMsgActivity;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;

import stubserver.FreightServer;

public class MessagesTest extends AppTest {
	private MainActivity main;
	private ListView list;

	@Before
	public void openMessagesTab() {
		login("13800138000");
		main = start(MainActivity.class);
		click(main, R.id.button_tab3);
		waitFor(() -> main.findViewById(R.id.listview_conversation) != null);
		list = ((PullToRefreshListView) main.findViewById(R.id.listview_conversation)).getRefreshableView();
		// Messages start at position 1, as row(1) is the first one, so the 12 rows are not all
		// messages.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
	}

	private String row(int position) {
		return ((Map<?, ?>) list.getItemAtPosition(position)).get("msg").toString();
	}

	private Intent tap(int position) {
		list.performItemClick(null, position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void listsMyMessagesAndPagesOnPullUp() {
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("【1】您定制的线路 北京----广州 有新货源", text(first, R.id.textView_conversation_msg));
		// Pulling up adds the next page, bringing the count to 14. Pulling down afterwards reloads
		// only the first page, back to 12.
		pull(main.findViewById(R.id.listview_conversation), true);
		waitFor(() -> list.getAdapter().getCount() == 14);
		assertEquals("您定制的线路 天津----济南 有新货源", row(12));
		pull(main.findViewById(R.id.listview_conversation), false);
		waitFor(() -> list.getAdapter().getCount() == 12);
	}

	@Test
	public void opensAMessageByItsType() {
		// Listed in the order of positions 1 to 8. Two message types in a row both open
		// EventListActivity.
		List<Class<? extends Activity>> screens = List.of(ReceivingListActivity.class, GoodsListActivity.class,
				ShipListActivity.class, ChatActivity.class, SystemMsgActivity.class, EventListActivity.class,
				EventListActivity.class, CommentListActivity.class);
		for (int i = 0; i < screens.size(); i++) {
			Intent intent = tap(i + 1);
			assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
			Activity screen = start(screens.get(i), intent);
			// Each screen shows the tapped row's msg text, and its back button finishes it.
			assertEquals(row(i + 1), text(screen, R.id.conversation_msg));
			click(screen, R.id.conversation_back);
			assertTrue(screen.isFinishing());
		}
		// The chat message at position 4 also carries a person line, which ChatActivity shows in
		// chat_person.
		assertEquals("王建国 13801001234", text(start(ChatActivity.class, tap(4)), R.id.chat_person));
	}

	@Test
	public void aMessageOfUnknownTypeOpensNothing() {
		pull(main.findViewById(R.id.listview_conversation), true);
		waitFor(() -> list.getAdapter().getCount() == 14);
		// After the second page is loaded, position 11 holds a message whose type maps to no
		// screen, so the tap starts nothing.
		assertNull(tap(11));
	}

	@Test
	public void aPushReloadsTheList() throws InterruptedException {
		Map<String, Object> news = new HashMap<>();
		news.put("msgtype", 5);
		news.put("msg", "新消息");
		news.put("fromtime", "2015-06-19 08:00");
		server.state.messages.add(0, news);
		// The new message is put at the front of the server's list, so after the push reload it
		// shows at position 1.
		NetworkUtils.sendPushAlias(app, 1);
		waitFor(() -> "新消息".equals(row(1)));
		// Away to the goods tab and back twice: the list reloads on each return, and a push still once.
		AtomicInteger loads = new AtomicInteger();
		// Swaps the list endpoint for one that counts each call and returns no rows, so only the
		// number of reloads is observed.
		server.on("/openapi/msglist/", r -> FreightServer.ok("data", new ArrayList<>(), "n", loads.incrementAndGet()));
		for (int i = 0; i < 2; i++) {
			click(main, R.id.button_tab1);
			click(main, R.id.button_tab3);
		}
		waitFor(() -> loads.get() == 2);
		NetworkUtils.sendPushAlias(app, 1);
		waitFor(() -> loads.get() >= 3);
		// The sleep gives a second reload time to arrive, so the exact count of 3 catches a push
		// that reloads twice.
		Thread.sleep(500);
		assertEquals(3, loads.get());
	}
}
