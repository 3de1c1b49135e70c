/*
 * Launches whatever activity the manifest registers as the launcher and follows at most one
 * hand-off to a second screen. It then prints that screen's class and visible texts and draws it
 * into a 480×800 PNG. The server, app, login and waitFor members are inherited from AppTest.
 * start() uses them in a fixed order: optional login, launch, idle the main looper, follow the
 * recorded intent, then read and render.
 */
package com.dorvevel.transport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the server stand-in on 127.0.0.1, the app's server setting pointed at it,
 * the manifest's launcher started under Robolectric; prints the screen that is shown and what it says,
 * and saves it as target/screen.png. Run with: mvn -q test -Dtest=StartApp [-Dstart.mobile=NUMBER to start logged in]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("server stand-in: " + server.url());
		// With the property set, the session exists before the launcher runs, so the launcher's
		// own routing picks the first screen from it.
		if (System.getProperty("start.mobile") != null) {
			login(System.getProperty("start.mobile"));
		}
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
		// Takes the first match; an empty result (no launcher activity for this package) makes
		// get(0) throw IndexOutOfBoundsException.
		Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(type, launch).setup().get();
		// Advances the main looper's clock by 4 seconds, so messages the launcher posted with a
		// delay of up to 4 s run and can start the next activity.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Robolectric records startActivity instead of performing it, so the recorded intent is
		// built and set up by hand; only one such hop is followed.
		Intent next = shadowOf(screen).getNextStartedActivity();
		if (next != null) {
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// The condition becomes true only after 2 s of wall-clock time, which gives the new
			// screen time to load before its texts are read.
			long shown = System.currentTimeMillis() + 2000;
			waitFor(() -> System.currentTimeMillis() > shown);
		}
		View root = screen.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("screen: " + screen.getClass().getSimpleName());
		System.out.println("it says: " + texts.toString().trim());
		// Measuring and laying out at exactly 480×800 makes the drawn view match the bitmap size,
		// whatever display Robolectric emulates.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so target/ must already exist there (as
		// under Maven); otherwise FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}

	/**
	 * Walks depth-first in child order and appends each visible, non-empty TextView text followed
	 * by " | ". Buttons and edit fields count as well, since they extend TextView. A view that is
	 * not VISIBLE skips its whole subtree. Example: visible texts "A" then "B" give "A | B | ",
	 * which start() trims to "A | B |".
	 */
	private static void collectTexts(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectTexts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
