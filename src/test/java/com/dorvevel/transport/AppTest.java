/*
 * Runs each test under Robolectric with the real TabHost code. Before each test it starts a
 * FreightServer and points the app's user settings at it, and it stops that server after the test.
 * The helpers start activities and read their views. They also wait on the main looper while
 * server replies come in on other threads and pull a PullToRefreshListView the way a touch would.
 * They talk to the server directly by form POST to log in, send the saved session, and book and
 * pay top-up orders.
 */
package com.dorvevel.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import stubserver.FreightServer;

/** Base of the app's tests: the server stand-in in-process, and the app's server setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTest.RealTabHost.class, AppTest.RealTabSpec.class})
public abstract class AppTest {
	/** Robolectric's own TabHost shadow looks the tab widget up in the activity, so a tab host inside a
	 * fragment's not yet attached view has none; these let the real TabHost and TabSpec run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	protected FreightServer server;
	protected Application app;

	@Before
	public void startServer() {
		server = FreightServer.start(0);
		app = RuntimeEnvironment.getApplication();
		// The stand-in is the app's test server: test permission, test mode on, its URL as the test URL.
		UserUtils.setTestPermission(app, "1");
		UserUtils.setOpenTest(app, true);
		UserUtils.saveCustomServer(app, server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (replies arrive on other threads), at most 10 s. */
	protected void waitFor(BooleanSupplier condition) {
		// The deadline uses wall-clock time and falls 10 s after the first check.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// Each 20 ms pause lets other threads finish before idle runs the tasks they
				// posted to the main looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more idle after the condition holds, so tasks queued as it became true have run
		// before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until a toast is shown and returns its text. */
	protected String waitForToast() {
		// A toast recorded earlier satisfies this at once, so callers reset ShadowToast first, as
		// toastAfterClick does.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the activity starts another one and returns that intent. */
	protected Intent waitForStarted(Activity activity) {
		Intent[] next = new Intent[1];
		// The one-element array carries the result out of the lambda; getNextStartedActivity takes
		// each intent off the queue, so a later call waits for a newer start.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits until the activity starts another one, checks it is of that class and returns its intent. */
	protected Intent started(Activity from, Class<?> type) {
		Intent intent = waitForStarted(from);
		// Compares by class name, so the intent must name a component.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the activity that the given one starts next, which must be of that class. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		// Builds the next activity from the very intent the first one sent, extras included.
		return start(type, started(from, type));
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		// setup takes the activity through create, start and resume until it is visible.
		return c.setup().get();
	}

	protected <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app, type));
	}

	protected static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		// performClick runs the click listener at once; an id missing from the layout gives a
		// NullPointerException.
		v.performClick();
	}

	/** The text of the TextView id in an activity or a view. */
	protected static String text(Object root, int id) {
		// A root that is not an Activity must be a View, and the id must belong to a TextView.
		View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** Types the text into the EditText id. */
	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks id and returns the text of the toast that follows. */
	protected String toastAfterClick(Activity a, int id) {
		// Reset first, or an earlier toast would be returned.
		ShadowToast.reset();
		click(a, id);
		return waitForToast();
	}

	/** Pulls a pull-to-refresh list down at its top (reload) or up at its end (next page), as a finger would. */
	protected static void pull(View pullView, boolean up) {
		ListView list = (ListView) ((PullToRefreshListView) pullView).getRefreshableView();
		// With the header at 0 and the footer last, count - 2 is the last data row and 1 the
		// first; the measure and layout at the current size apply that selection.
		list.setSelection(up ? list.getCount() - 2 : 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		if (!up) {
			// For a reload the list is then scrolled a full height up, so the header box sits at
			// the very top as isReadyForPullDown requires.
			list.scrollListBy(-list.getHeight());
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The move spans 590 px, past the 60dp pull distance at any density below about 9.8; down
		// goes from 10 to 600 and up from 600 to 10.
		float from = up ? 600 : 10, to = up ? 10 : 600;
		long t = SystemClock.uptimeMillis();
		// One down, one move that arms the pull and one up that starts the load, all at x 10.
		pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
		pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, to, 0));
		pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, to, 0));
	}

	/** The status line at the top of a pull-to-refresh list: "正在刷新..." while a reload runs, hidden after. */
	protected static TextView refreshState(View pullView) {
		ListView list = ((PullToRefreshListView) pullView).getRefreshableView();
		// Adapter position 0 is the header box, and its first child is the status text.
		return (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
	}

	/** Logs a user in on the server (its SMS code read from the server) and saves the login as the app does. */
	protected void login(String mobile) {
		// The first POST asks for a code; the server's last code for that number then completes
		// registration, whose JSON reply holds sessionid and userid.
		post("/openapi/getregister/", "mobileno", mobile);
		String reply = post("/openapi/register/", "mobileno", mobile, "identcode", server.lastCode(mobile));
		Map<?, ?> m = new com.google.gson.Gson().fromJson(reply, Map.class);
		// A missing key is saved as the text null, because String.valueOf is used.
		UserUtils.saveTestSession(app, mobile, String.valueOf(m.get("sessionid")), String.valueOf(m.get("userid")));
	}

	/** A server call with the logged-in session added (as the app sends it). */
	protected String call(String path, String... kv) {
		// The kv pairs are kept as given, and sessionid with the saved session is added as the
		// last pair.
		String[] all = Arrays.copyOf(kv, kv.length + 2);
		all[kv.length] = "sessionid";
		all[kv.length + 1] = UserUtils.getSessionId(app);
		return post(path, all);
	}

	/** Books the next top-up order, then the test as the payment provider tells the server it is paid. */
	protected void payOrder(String price) {
		// The reply's out_trade_no names the order, and notifyPaid must return true.
		Map<?, ?> order = new com.google.gson.Gson().fromJson(call("/openapi/rechargeorder/", "price", price, "payname", "银联"), Map.class);
		assertTrue(server.notifyPaid((String) order.get("out_trade_no"), price));
	}

	/** A form POST to the server, as another user of the server would send it. */
	protected String post(String path, String... kv) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2) {
				// kv holds key, value, key, value and so on; only the values are URL-encoded as
				// UTF-8, and an odd count throws ArrayIndexOutOfBoundsException.
				body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			// The whole reply body is read as UTF-8; an HTTP error status makes getInputStream
			// throw, and that is rethrown unchecked.
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
