/*
 * Shows a two-page guide in a ViewPager with a row of indicator images, one per page, and the
 * first is drawn as focused. initPages must run before bindEnterButton, because it builds the page
 * list that bindEnterButton reads. The pager adapter, the page-change listener and both listeners
 * on the last page all receive this activity.
 */
package com.dorvevel.transport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvevel.transport.R;

import java.util.ArrayList;

public class TipsActivity extends Activity {
	private final String pageName = "TipsActivity";
	private ViewPager guidePager;
	ArrayList<View> pages;
	private ImageView tempIndicator;
	private ViewGroup rootView;
	private ViewGroup indicatorGroup;
	ImageView[] indicators;

	private void initPages() {
		LayoutInflater inflater = getLayoutInflater();
		pages = new ArrayList<View>();

		pages.add(inflater.inflate(R.layout.tips_item01, null));
		pages.add(inflater.inflate(R.layout.tips_item02, null));

		// Sized from the page list so indicators and pages stay one to one, and adding a page adds
		// a dot.
		indicators = new ImageView[pages.size()];

		rootView = (ViewGroup) inflater.inflate(R.layout.tips, null);
		indicatorGroup = (ViewGroup) rootView.findViewById(R.id.viewGroup);
		guidePager = (ViewPager) rootView.findViewById(R.id.guidePages);

		for (int i = 0; i < pages.size(); i++)

		{
			tempIndicator = new ImageView(this);
			// The padding is 10 raw pixels on each side and is not scaled for screen density.
			tempIndicator.setPadding(10, 0, 10, 0);
			indicators[i] = tempIndicator;
			if (i == 0) {
				indicators[i].setImageResource(R.drawable.page_indicator_focused);
			} else {
				indicators[i].setImageResource(R.drawable.page_indicator_ratio);
			}
			indicatorGroup.addView(indicators[i]);
		}
		// The content view is the inflated tips layout, set after all the indicators have been
		// added to it.
		setContentView(rootView);
		guidePager.setAdapter(new TipsPagerAdapter(this));
		guidePager.setOnPageChangeListener(new TipsPageChangeListener(this));
	}

	private void bindEnterButton() {
		// Both listeners go only on the last page, so adding a page moves them to the new last
		// page.
		View item = pages.get(pages.size() - 1);
		ImageView pic = (ImageView) item.findViewById(R.id.imageview_tips);
		Button enter = (Button) pages.get(pages.size() - 1).findViewById(R.id.enter);
		enter.setOnClickListener(new TipsEnterClickListener(this));
		pic.setOnClickListener(new TipsSkipClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPages();
		bindEnterButton();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
