/*
 * Opens the group-editing view of MyCarsActivity on any click, whichever view fired it.
 */
package com.dorvevel.transport.activity;

import android.view.View;

/**
 * 按钮点击事件监听。
 */
class MyCarsClickListener implements View.OnClickListener {

	final MyCarsActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarsClickListener(MyCarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openModifyGroup();
	}
}
