/*
 * Captures the default display's width, height, density and dpi from an activity once, in the
 * constructor. getHeight returns the captured height, which does not follow later display changes.
 */
package com.dorvevel.transport.view;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenInfo {
	private Activity activity;
	private int width, height;
	private float density;
	private int densityDpi;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
		loadMetrics();
	}

	private void loadMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.width = dm.widthPixels;
		this.height = dm.heightPixels;
		this.density = dm.density;
		this.densityDpi = dm.densityDpi;
	}

	public int getHeight() {
		return height;
	}

}
