/*
 * DragSortListView calls this with header-adjusted from and to positions when a drag ends on
 * another row.
 */
package com.dorvevel.transport.widget.drag;

/**
 * 拖放结束时回调：from 为被拖动行的位置，to 为放下处的位置
 */
public interface DragDropListener {
	void onDrop(int from, int to);
}
