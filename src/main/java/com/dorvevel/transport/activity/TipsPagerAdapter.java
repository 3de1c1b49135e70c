/*
 * Shows TipsActivity's prepared page views in the tips ViewPager, adding a page's view when it is
 * needed and removing it when it is dropped. Each page's key object is its own view, which is why
 * isViewFromObject compares by identity.
 */
package com.dorvevel.transport.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 用于管理引导页面的适配器
 */
class TipsPagerAdapter extends PagerAdapter {

	final TipsActivity activity;
	
	TipsPagerAdapter(TipsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.pages.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ViewPager viewPager = (ViewPager) container;
		// The same view is both added and returned as the key, so pages must hold distinct views
		// that have no other parent.
		viewPager.addView(activity.pages.get(position));
		return activity.pages.get(position);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		ViewPager viewPager = (ViewPager) container;
		viewPager.removeView(activity.pages.get(position));
	}
	
	@Override
	public boolean isViewFromObject(View view, Object value) {
		return view == value;
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}
	
	@Override
	public Parcelable saveState() {
		return null;
	}
	
	@Override
	public void startUpdate(View container) {
		
	}
	
	@Override
	public void finishUpdate(View container) {
		
	}
}
