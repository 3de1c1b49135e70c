/*
 * Watches every touch and then passes it on unchanged, so the wrapped view scrolls as usual. A
 * vertical move farther than pullDistance from the down point arms pullState and shows a status
 * text, but only when the mode allows that direction and the subclass reports its view at the top
 * or bottom. An up while armed sets refreshing and calls the listener. Tracking stays off until
 * onRefreshComplete clears refreshing, and setRefreshing turns it off the same way without calling
 * the listener.
 */
package com.dorvevel.transport.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的外壳：包住可刷新的 View，头部/底部的文字显示拉动状态。
 * 子类给出可刷新的 View，并说明何时到了顶部/底部。
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {
	V refreshableView;
	TextView headerText;
	TextView footerText;

	private PullMode mode = PullMode.PULL_DOWN;
	private PullRefreshListener<V> refreshListener;
	/**
	 * While this is true, touches are not tracked, so a second refresh cannot start.
	 */
	private boolean refreshing;
	/** 1 下拉待松手，-1 上拉待松手，0 无 */
	private int pullState;
	private float downY;
	/**
	 * 60dp in pixels, e.g. 120 px at density 2.
	 */
	private float pullDistance;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pullDistance = 60 * getResources().getDisplayMetrics().density;
		headerText = createStateText(context);
		footerText = createStateText(context);
		// Called from this constructor, before any subclass constructor body runs, so overrides
		// must not use subclass fields.
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract V createRefreshableView(Context context);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	/** 状态文字放在一个外层里，隐藏时外层高度为 0 */
	private TextView createStateText(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		text.setPadding(0, padding, 0, padding);
		text.setVisibility(View.GONE);
		LinearLayout box = new LinearLayout(context);
		// The text is returned, but it is the parent box that a subclass adds to its view, reached
		// through getParent.
		box.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return text;
	}

	private void showState(TextView view, String state) {
		view.setText(state);
		view.setVisibility(state == null ? View.GONE : View.VISIBLE);
	}

	public final V getRefreshableView() {
		return refreshableView;
	}

	public void setMode(PullMode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(PullRefreshListener<V> listener) {
		refreshListener = listener;
	}

	/** 显示正在刷新（不回调监听，调用方自己去加载） */
	public void setRefreshing() {
		// The listener is not called here, and only onRefreshComplete clears the flag.
		refreshing = true;
		showState(headerText, "正在刷新...");
	}

	/** 刷新/加载结束，success 为本次加载是否成功；状态文字都收起 */
	public void onRefreshComplete(boolean success) {
		refreshing = false;
		pullState = 0;
		showState(headerText, null);
		showState(footerText, null);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!refreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pullState = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				// E.g. a pull distance of 120 px, a finger 150 px below its down point, the list
				// at its top and a mode other than PULL_UP: armed for reload.
				if (dy > pullDistance && mode != PullMode.PULL_UP && isReadyForPullDown()) {
					pullState = 1;
					showState(headerText, "松开刷新");
				} else if (dy < -pullDistance && mode != PullMode.PULL_DOWN && isReadyForPullUp()) {
					pullState = -1;
					showState(footerText, "松开加载更多");
				} else if (pullState != 0) {
					pullState = 0;
					showState(headerText, null);
					showState(footerText, null);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only an up starts loading; a cancel while armed just hides the texts.
				if (pullState != 0 && ev.getAction() == MotionEvent.ACTION_UP) {
					refreshing = true;
					if (pullState > 0) {
						showState(headerText, "正在刷新...");
						if (refreshListener != null) {
							refreshListener.onPullDownToRefresh(this);
						}
					} else {
						showState(footerText, "正在加载...");
						if (refreshListener != null) {
							refreshListener.onPullUpToRefresh(this);
						}
					}
				} else if (pullState != 0) {
					showState(headerText, null);
					showState(footerText, null);
				}
				pullState = 0;
				break;
			}
		}
		// Events are forwarded in every case, refreshing or not.
		return super.dispatchTouchEvent(ev);
	}
}
