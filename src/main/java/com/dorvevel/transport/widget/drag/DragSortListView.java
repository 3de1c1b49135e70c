/*
 * Lets the user reorder rows of a ListView. A long press, found by a GestureDetector that sees
 * every touch, marks that row as dragged and dims it. While dragFrom is set, touches no longer
 * reach the list. The up or cancel that follows restores the row and reports the move.
 */
package com.dorvevel.transport.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 长按一行后拖动，松手处的行位置连同原位置交给 DragDropListener.onDrop，由它重排数据。
 */
public class DragSortListView extends ListView {
	private DragDropListener dropListener;
	private GestureDetector gestureDetector;
	private int dragFrom = INVALID_POSITION;
	private View dragView;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				startDrag(e);
			}
		});
	}

	public void setDropListener(DragDropListener listener) {
		dropListener = listener;
	}

	private void startDrag(MotionEvent e) {
		int position = pointToPosition((int) e.getX(), (int) e.getY());
		// Header rows cannot be dragged.
		if (position == INVALID_POSITION || position < getHeaderViewsCount()) {
			return;
		}
		dragFrom = position;
		dragView = getChildAt(position - getFirstVisiblePosition());
		dragView.setAlpha(0.5f);
		// 原来的按下/滚动交给拖动处理
		MotionEvent cancel = MotionEvent.obtain(e);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		// The cancel goes through super so the list drops its press and its scroll; this class's
		// own dispatch would hit the drag branch and end the drag at once.
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		if (dragFrom == INVALID_POSITION) {
			return super.dispatchTouchEvent(ev);
		}
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			int from = dragFrom;
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			dragView.setAlpha(1f);
			dragView = null;
			dragFrom = INVALID_POSITION;
			// Only an up on another data row is reported; a cancel, a header or footer row, or the
			// same row only restores the view. With one header, a drag from 3 released at 1 gives
			// onDrop(2, 0).
			if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION && to >= getHeaderViewsCount()
					&& to < getCount() - getFooterViewsCount() && to != from && dropListener != null) {
				dropListener.onDrop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
			}
		}
		// Every event during a drag is consumed and kept from the list, so moving the finger does
		// not scroll it.
		return true;
	}
}
