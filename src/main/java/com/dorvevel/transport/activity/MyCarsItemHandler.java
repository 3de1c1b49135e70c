/*
 * Receives a message whose Bundle carries groupPosition and childPosition. It looks up that car in
 * activity.groups and asks MyCarsActivity to confirm deleting it by its id.
 */
package com.dorvevel.transport.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorvevel.transport.bean.CarInfo;
import com.dorvevel.transport.bean.MyCarsGroupBean;

/**
 * 业务控制类。
 */
class MyCarsItemHandler extends Handler {

	final MyCarsActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarsItemHandler(MyCarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// Missing keys read as 0, so a message with an empty Bundle targets the first car of the
		// first group.
		int groupPosition = bundle.getInt("groupPosition");
		int childPosition = bundle.getInt("childPosition");

		MyCarsGroupBean myCarsGroupBean = activity.groups.get(groupPosition);
		if (myCarsGroupBean != null) {
			CarInfo carInfo = myCarsGroupBean.getCarInfoList().get(childPosition);
			if (carInfo != null) {
				activity.confirmDelete(carInfo.id);
			}
		}
	}
}
