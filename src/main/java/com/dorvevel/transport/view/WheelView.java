/*
 * Draws a vertical picker of adapter strings centred on currentItem, with every row shifted by
 * scrollingOffset pixels while the wheel moves. Touches go to a GestureDetector built with
 * WheelGestureListener. doScroll turns pixel movement into whole-item steps and keeps the
 * remainder in scrollingOffset. When the detector does not handle a release, justify animates the
 * leftover toward the nearest row through scroller and ScrollHandler messages. Every item change
 * goes through setCurrentItem, which tells the changing listeners; the gesture listener and the
 * handler are both given this view.
 */
package com.dorvevel.transport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：按项绘制文字，拖动/甩动滚动，停下后对齐到最近一项。
 */
public class WheelView extends View {
	/** 每项高度(像素)，0 表示用 40dp */
	public static int ITEM_SIZE = 0;

	WheelAdapter adapter;
	int currentItem = 0;
	/**
	 * Pixel shift of all rows from their rest place; a positive value means the rows have moved
	 * down, toward earlier items.
	 */
	int scrollingOffset;
	boolean isCyclic = false;
	boolean isScrollingPerformed;
	int lastScrollY;
	Scroller scroller;
	/**
	 * justify queues message 1 here, and clearMessages removes both 0 and 1.
	 */
	Handler animationHandler = new ScrollHandler(this);

	/**
	 * Sets the measured height and, through half in onDraw, how many rows are painted.
	 */
	private int visibleItems = 5;
	private String label;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private GestureDetector gestureDetector;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// 新数据项数变少时（如换月后的天数），当前项落到最后一项
		if (currentItem >= adapter.getItemsCount()) {
			// An empty adapter gives 0; this clamp skips setCurrentItem, so listeners are not
			// told.
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		scrollingOffset = 0;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/**
	 * Layout is requested, not only a redraw, because onMeasure's height is itemHeight times this
	 * count.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps the index into range; with count 12, -1 becomes 11 and 13 becomes 1.
			index = (index % count + count) % count;
		}
		// Setting the same index does nothing and sends no callback; listeners get the old and the
		// new index, in the order they were added.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	int getItemHeight() {
		// Uses ITEM_SIZE when it is positive, otherwise 40dp, e.g. 80 px at density 2.
		return ITEM_SIZE > 0 ? ITEM_SIZE : (int) (40 * getResources().getDisplayMetrics().density);
	}

	/**
	 * 按像素滚动：正值向下拖，当前项前移；满一项高度即换项。
	 */
	void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		scrollingOffset += delta;
		// With itemHeight 120 and currentItem 5, an offset of 250 gives steps 2 and pos 3;
		// division truncates toward zero, so -250 gives steps -2 and pos 7.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		int count = adapter.getItemsCount();
		if (isCyclic) {
			pos = (pos % count + count) % count;
		} else if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		// The remainder is the summed offset minus the whole items taken, e.g. 250 - 2 × 120 = 10,
		// so the rows stay under the finger.
		int offset = scrollingOffset;
		setCurrentItem(pos);
		scrollingOffset = offset - steps * itemHeight;
		invalidate();
	}

	/**
	 * 停下后滚到最近一项（过半则到相邻项）。
	 */
	void justify() {
		if (adapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		int target = 0;
		// Past half an item the wheel settles on the neighbour, but never beyond an end unless
		// cyclic; with itemHeight 120, an offset of 70 targets 120 (delta 50) and an offset of 30
		// targets 0 (delta -30).
		if (scrollingOffset > itemHeight / 2 && (isCyclic || currentItem > 0)) {
			target = itemHeight;
		} else if (scrollingOffset < -itemHeight / 2 && (isCyclic || currentItem < adapter.getItemsCount() - 1)) {
			target = -itemHeight;
		}
		int delta = target - scrollingOffset;
		// lastScrollY starts at 0 to match the scroll's start y of 0, and the scroller then runs
		// dy = -delta over 300 ms.
		lastScrollY = 0;
		if (delta != 0) {
			scroller.startScroll(0, 0, 0, -delta, 300);
			setNextMessage(1);
		} else {
			// Already aligned, so there is no animation; the scrolling state just ends.
			finishScrolling();
		}
	}

	void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
		}
	}

	void finishScrolling() {
		isScrollingPerformed = false;
		invalidate();
	}

	void clearMessages() {
		// Both message kinds are removed, so setNextMessage leaves only the message it has just
		// sent waiting.
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int itemHeight = getItemHeight();
		// The text size is half the item height. The width allows two digit widths per character
		// plus two spare characters: a longest item of 4 with a one-character label gives 7 × 2 =
		// 14 digit widths.
		paint.setTextSize(itemHeight / 2f);
		int chars = (adapter != null ? adapter.getMaxTextLength() : 2) + (label != null ? label.length() : 0);
		int width = (int) (paint.measureText("0") * 2 * (chars + 2));
		// The wanted height is itemHeight × visibleItems, e.g. 80 × 5 = 400, which resolveSize
		// fits to the parent's spec.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		int count = adapter.getItemsCount();
		float centerY = getHeight() / 2f;
		paint.setTextSize(itemHeight / 2f);
		// 选中框
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		// One row beyond each visible edge is drawn; with 5 visible rows, i runs from -3 to 3, so
		// rows sliding in under scrollingOffset already show.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// Only the centre row gets the label and black text.
			if (i == 0 && label != null) {
				text = text + label;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Ascent is negative, so subtracting half of ascent plus descent puts the text's
			// vertical middle on the row centre.
			float y = centerY + i * itemHeight + scrollingOffset - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// The touch is always consumed; an up that the detector did not handle settles the wheel
		// through justify.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}
}
