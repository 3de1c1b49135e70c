/*
 * Runs one animation step of a WheelView's scroller per message and re-posts the same message
 * until the scroller finishes.
 */
package com.dorvevel.transport.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ScrollHandler extends Handler {
	ScrollHandler(WheelView view) {
		this.wheelView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		this.wheelView.scroller.computeScrollOffset();
		int currY = this.wheelView.scroller.getCurrY();
		// The scroller reports an absolute position, so each step is the change since lastScrollY;
		// moving from 300 to 280 scrolls by 20.
		int delta = this.wheelView.lastScrollY - currY;
		this.wheelView.lastScrollY = currY;
		if (delta != 0) {
			this.wheelView.doScroll(delta);
		}
		// 当移动距离小于1时，动画自动结束
		if (Math.abs(currY - this.wheelView.scroller.getFinalY()) < 1) {
			currY = this.wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		// Once the scroller has finished, message code 0 ends in justify and any other code ends
		// in finishScrolling.
		if (!wheelView.scroller.isFinished()) {
			wheelView.animationHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheelView.justify();
		} else {
			wheelView.finishScrolling();
		}
	}

	final WheelView wheelView;
}
