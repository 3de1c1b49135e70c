/*
 * Puts a plain ListView in PullToRefreshBase and adds the boxes around the header and footer texts
 * as its non-selectable header and footer, so position 0 and the last position are those boxes.
 */
package com.dorvevel.transport.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新/上拉加载的 ListView。头部状态行占列表位置 0，数据行从 1 开始。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView.addHeaderView((View) headerText.getParent(), null, false);
		refreshableView.addFooterView((View) footerText.getParent(), null, false);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = refreshableView;
		// Ready for a pull-down when the header box is the first visible row and sits at or below
		// the top padding, or when no rows are laid out yet.
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = refreshableView;
		int lastChild = list.getChildCount() - 1;
		// Ready for a pull-up when the last position is visible and its bottom lies within the
		// bottom padding.
		return list.getLastVisiblePosition() >= list.getCount() - 1
				&& (lastChild < 0 || list.getChildAt(lastChild).getBottom() <= list.getHeight() - list.getPaddingBottom());
	}
}
