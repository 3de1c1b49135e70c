/*
 * Turns touch gestures on a WheelView into scrolling. Drags scroll the wheel directly, while
 * flings start the scroller and the ScrollHandler message loop.
 */
package com.dorvevel.transport.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	WheelGestureListener(WheelView view) {
		this.wheelView = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A touch during scrolling stops the animation and drops any queued steps. The event is
		// consumed only in that case.
		if (wheelView.isScrollingPerformed) {
			wheelView.scroller.forceFinished(true);
			wheelView.clearMessages();
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Starts from the absolute pixel position so that ScrollHandler's deltas line up with it.
		// A cyclic wheel is practically unbounded; otherwise travel stays between 0 and the item
		// count times the item height. Velocity is halved and inverted, so 1000 becomes -500.
		wheelView.lastScrollY = (wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollingOffset);
		int maxValue = wheelView.isCyclic ? Integer.MAX_VALUE : (wheelView.adapter.getItemsCount() * wheelView.getItemHeight());
		int minValue = wheelView.isCyclic ? -maxValue : 0;
		// 滚动了多少像素偏移量
		wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minValue, maxValue);
		wheelView.setNextMessage(0);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		this.wheelView.startScrolling();
		this.wheelView.doScroll((int) -distanceY);
		return true;
	}

	final WheelView wheelView;
}
