/*
 * Keeps the page indicator dots in step with the tips ViewPager; only page selection matters, and
 * the scroll callbacks do nothing.
 */
package com.dorvevel.transport.activity;

import android.support.v4.view.ViewPager;

import com.dorvevel.transport.R;

/**
 * 页面切换监听器
 */
class TipsPageChangeListener implements ViewPager.OnPageChangeListener {

	final TipsActivity activity;
	
	TipsPageChangeListener(TipsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The selected dot is focused and the loop resets every other one, e.g. page 2 of 4 resets
		// dots 0, 1 and 3.
		activity.indicators[position].setImageResource(R.drawable.page_indicator_focused);
		// 循环重置其他小点的图片
		for (int i = 0; i < activity.indicators.length; i++) {
			if (position != i) {
				activity.indicators[i].setImageResource(R.drawable.page_indicator_ratio);
			}
		}
	}

}
