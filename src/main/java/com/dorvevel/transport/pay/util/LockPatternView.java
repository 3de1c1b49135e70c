/*
 * Draws a 3 by 3 grid and turns touches into an ordered list of distinct Cells. A touch is mapped
 * to a cell by dividing the view into thirds, and the cell is accepted only within a hit radius of
 * its centre. onTouchEvent reports start, progress, completion or stop to the PatternListener,
 * passing copies of the list. onDraw paints the joining lines, a line to the finger while drawing,
 * and the circles.
 */
package com.dorvevel.transport.pay.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// 手势密码九宫格：按下后依次划过的点连成手势，抬起时交给PatternListener
public class LockPatternView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<Cell> pattern = new ArrayList<Cell>();
	/**
	 * Must be set before the first touch, because onTouchEvent calls it directly.
	 */
	private PatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private float touchX, touchY;
	private boolean drawing;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	private float centerX(Cell cell) {
		return (cell.column + 0.5f) * getWidth() / 3;
	}

	private float centerY(Cell cell) {
		return (cell.row + 0.5f) * getHeight() / 3;
	}

	// 手指落在某个未选的点上时将其加入手势
	private boolean addHit(float x, float y) {
		// Example: on a 300 by 300 view, a touch at (250, 120) gives row 1 and column 2.
		int row = (int) (y * 3 / getHeight()), column = (int) (x * 3 / getWidth());
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			return false;
		}
		Cell cell = Cell.of(row, column);
		// The hit radius is a sixth of the shorter side, which is 50 px on a 300 by 300 view where
		// cells are 100 px wide, so touches near cell corners select nothing.
		float radius = Math.min(getWidth(), getHeight()) / 6f;
		if (pattern.contains(cell) || Math.hypot(x - centerX(cell), y - centerY(cell)) > radius) {
			return false;
		}
		pattern.add(cell);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		// drawing is false after UP or CANCEL, so onDraw stops drawing the line to the finger.
		drawing = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			if (addHit(touchX, touchY)) {
				listener.onPatternStart();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (addHit(touchX, touchY)) {
				if (pattern.size() == 1) {
					listener.onPatternStart();
				}
				listener.onPatternProgress(new ArrayList<Cell>(pattern));
			}
			break;
		case MotionEvent.ACTION_UP:
			// An UP with no cells selected reports nothing, so a tap outside every hit circle is
			// ignored.
			if (!pattern.isEmpty()) {
				listener.onPatternComplete(new ArrayList<Cell>(pattern));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			listener.onPatternStop();
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Circles use half the hit radius, a twelfth of the shorter side.
		float radius = Math.min(getWidth(), getHeight()) / 12f;
		int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x2E, 0x9E, 0x5B);
		paint.setStrokeWidth(radius / 3);
		paint.setColor(color);
		for (int i = 1; i < pattern.size(); i++) {
			canvas.drawLine(centerX(pattern.get(i - 1)), centerY(pattern.get(i - 1)), centerX(pattern.get(i)),
					centerY(pattern.get(i)), paint);
		}
		if (drawing && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				Cell cell = Cell.of(row, column);
				paint.setColor(pattern.contains(cell) ? color : Color.LTGRAY);
				canvas.drawCircle(centerX(cell), centerY(cell), radius, paint);
			}
		}
	}
}
