/*
 * Starts MyCarsActivity from a dialog button of GoodsDetailActivity; finish is not called, so the
 * goods detail screen stays beneath it.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;
import android.content.Intent;

// 跳转我的车辆界面
class OpenMyCarsClickListener implements DialogInterface.OnClickListener {
	final GoodsDetailActivity activity;

	OpenMyCarsClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        Intent myCarsInfoIntent = new Intent(activity, MyCarsActivity.class);
        activity.startActivity(myCarsInfoIntent);
	}
    
}
