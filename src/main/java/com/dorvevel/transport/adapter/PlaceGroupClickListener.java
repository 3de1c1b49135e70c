/*
 * Edits the adapter's shared selection lists when a group checkbox is tapped, then redraws the
 * list. In multi-select mode, checking stores the group's wildcard key after dropping its
 * individual child keys, and unchecking only removes the wildcard. In single-select mode a check
 * makes this group the only selection, and an uncheck changes nothing.
 */
package com.dorvevel.transport.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dorvevel.transport.bean.ChildrenItem;
import com.dorvevel.transport.bean.GroupItem;

import java.util.Iterator;
import java.util.List;

class PlaceGroupClickListener implements View.OnClickListener {
    final PlaceSelectAdapter adapter;
    private final String groupKey;
    private final List children;
    private final GroupItem group;

    PlaceGroupClickListener(PlaceSelectAdapter adapter, String groupKey, List children, GroupItem groupItem) {
        this.adapter = adapter;
        this.groupKey = groupKey;
        this.children = children;
        group = groupItem;
    }

    @Override
    public void onClick(View v) {
        if (adapter.multiSelect) {

            CheckBox checkBox = (CheckBox) v;

            if (checkBox.isChecked()) {
                // 如果该组未被选中，则添加到selectedGroups
                if (!adapter.selectedGroups.contains(groupKey)) {
                    // 选中整个组前，先移除selectedChildren里组相关的子节点
                    try {
                        // Any exception in this loop, such as a failed cast or a null child list,
                        // is swallowed, so the group key is still added below.
                        String child = "";
                        for (Iterator iterator = children.iterator(); iterator.hasNext();) {
                            ChildrenItem item = (ChildrenItem) iterator.next();
                            child = group.getName() + "." + item.getId();
                            if (adapter.selectedChildren.contains(child)) {
                                adapter.selectedChildren.remove(child);
                            }
                        }
                    } catch (Exception e) {
                    }

                    // Example: with A.1 selected, checking group A removes A.1 and leaves A.* as
                    // A's only entry.
                    adapter.selectedGroups.add(groupKey);
                }
            } else {
                // 取消则移除该组的选中即可
                adapter.selectedGroups.remove(groupKey);
            }
        } else {
            // 单选
            if (((CheckBox) v).isChecked()) {
                // Both lists are cleared, so the only selection left is this group's wildcard key.
                adapter.selectedGroups.clear();
                adapter.selectedChildren.clear();
                adapter.selectedGroups.add(groupKey);
            }
        }

        adapter.notifyDataSetChanged();
    }
}
