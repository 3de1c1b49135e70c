/*
 * Filters MyCarsActivity's car list by the typed text. Empty text restores allGroups. Otherwise a
 * deep copy of allGroups is trimmed to the cars whose toString contains the text,
 * case-sensitively, and groups are kept even when no cars remain. The result passes through
 * filteredGroups into groups before refreshAdapter redraws.
 */
package com.dorvevel.transport.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvevel.transport.bean.CarInfo;
import com.dorvevel.transport.bean.MyCarsGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索车辆事件触发监听接口。
 */
class MyCarsSearchWatcher implements TextWatcher {

	final MyCarsActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarsSearchWatcher(MyCarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// With no source data, the displayed list is left untouched.
		if (activity.allGroups == null || activity.allGroups.size() == 0) {
			return;
		}

		activity.filteredGroups.clear();

		if (s.toString() == null || s.toString().length() == 0) {
			activity.filteredGroups.addAll(activity.allGroups);
		} else {
			List<MyCarsGroupBean> myCarsBeanList = null;
			try {
				// Copying keeps the trimmed child lists from changing allGroups; if the copy
				// throws, the displayed list ends up empty.
				myCarsBeanList = MyCarsActivity.deepCopy(activity.allGroups);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (myCarsBeanList != null) {
				for (MyCarsGroupBean myCarsBean : myCarsBeanList) {
					List<CarInfo> carInfoList = myCarsBean.getCarInfoList();
					List<CarInfo> _carInfoList = new ArrayList<CarInfo>();
					for (CarInfo carInfo : carInfoList) {
						if (carInfo.toString().contains(s.toString())) {
							_carInfoList.add(carInfo);
						}
					}
					myCarsBean.setCarInfoList(_carInfoList);
					activity.filteredGroups.add(myCarsBean);
				}
			}
		}

		activity.groups.clear();
		activity.groups.addAll(activity.filteredGroups);
		activity.refreshAdapter();
	}
}
