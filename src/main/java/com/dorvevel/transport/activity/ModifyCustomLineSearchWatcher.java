/*
 * Filters the area tree shown by ModifyCustomLineActivity as the user types. Each change queries
 * AreaDao for matching names and rebuilds the display from the activity's full queryResults.
 * selectedList serves as a scratch buffer that is copied into displayList and then cleared. Search
 * results are shown fully expanded and without checkboxes. Clearing the text restores every group
 * collapsed, with the activity's own checkbox setting.
 */
package com.dorvevel.transport.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvevel.transport.bean.ChildrenItem;
import com.dorvevel.transport.bean.GroupItem;
import com.dorvevel.transport.bean.TempItem;
import com.dorvevel.transport.data.AreaDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地区事件触发监听接口。
 */
class ModifyCustomLineSearchWatcher implements TextWatcher {

	final ModifyCustomLineActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	ModifyCustomLineSearchWatcher(ModifyCustomLineActivity activity) {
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
		if (s.toString() != null && !"".equals(s.toString())) {
			List<TempItem> tempList = AreaDao.getInstance(activity).searchAreas(s.toString());
			// Each group is copied into a fresh GroupItem, so the filtered child list is set on
			// the copy and never replaces the children of the group in queryResults.
			for (GroupItem group : activity.queryResults) {
				GroupItem groupTemp = new GroupItem();
				groupTemp.setId(group.getId());
				groupTemp.setName(group.getName());
				
				List<ChildrenItem> children = group.getChildrenItems();
				ArrayList<ChildrenItem> childrenTemp = new ArrayList<ChildrenItem>();
				for (ChildrenItem child : children) {
					for (TempItem temp : tempList) {
						if (temp.getName().equals(child.getName())) {
							// 避免重复添加
							if (!activity.selectedList.contains(groupTemp) && !childrenTemp.contains(child)) {
								childrenTemp.add(child);
							}
						}
					}
				}
				groupTemp.setChildrenItems(childrenTemp);
				if (childrenTemp.size() != 0) {
					if (!activity.selectedList.contains(groupTemp)) {
						activity.selectedList.add(groupTemp);
					}
				}
				// A group with no matching children is still kept when its own name equals a
				// search result; for example, typing a group's exact name lists that group with an
				// empty child list.
				if (childrenTemp.size() == 0 && !activity.selectedList.contains(groupTemp)) {
					for (TempItem temp : tempList) {
						if (temp.getName().equals(groupTemp.getName())) {
							activity.selectedList.add(groupTemp);
						}
					}
				}
			}

			activity.displayList.clear();
			activity.displayList.addAll(activity.selectedList);
			// selectedList is emptied here so the next text change starts collecting from nothing.
			activity.selectedList.clear();
			
			// 搜索结果不显示复选框
			activity.adapter.setShowCheckBox(false);
			activity.adapter.notifyDataSetChanged();
			for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
				activity.listView.expandGroup(i);
			}
			
		} else {
			activity.displayList.clear();
			activity.displayList.addAll(activity.queryResults);
			
			activity.adapter.setShowCheckBox(activity.showCheckBox);
			activity.adapter.notifyDataSetChanged();
			for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
				activity.listView.collapseGroup(i);
			}
		}
	}
}
