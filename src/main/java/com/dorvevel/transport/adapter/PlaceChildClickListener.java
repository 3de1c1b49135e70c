/*
 * Edits the place adapter's shared selection lists when a child checkbox is tapped, then redraws
 * the list. In multi-select mode, checking a group's last child folds its child keys into the
 * group's wildcard key. Unchecking a child of a wildcard group unfolds the wildcard into child
 * keys, minus the one tapped. In single-select mode the tapped child becomes the only selection.
 */
package com.dorvevel.transport.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dorvevel.transport.bean.ChildrenItem;
import com.dorvevel.transport.bean.GroupItem;

import java.util.Iterator;
import java.util.List;

class PlaceChildClickListener implements View.OnClickListener {
    final PlaceSelectAdapter adapter;
    private final String childKey;
    private final GroupItem group;
    private final List children;
    private final String groupWildcardKey;

    PlaceChildClickListener(PlaceSelectAdapter adapter, String childKey, GroupItem groupItem, List children,
            String groupWildcardKey) {
        this.adapter = adapter;
        this.childKey = childKey;
        group = groupItem;
        this.children = children;
        this.groupWildcardKey = groupWildcardKey;
    }

    @Override
    public void onClick(View v) {
        if (adapter.multiSelect) {
            // The view is the checkbox itself, and its checked state has already toggled by the
            // time onClick runs.
            CheckBox checkBox = (CheckBox) v;

            if (checkBox.isChecked()) {
                // 判断是否需要选中整个组
                // 如果未被选中，则添加到selectedChildren
                if (!adapter.selectedChildren.contains(childKey)) {
                    adapter.selectedChildren.add(childKey);
                }

                // 该组的子节点是否已全部选中
                boolean isSelected = adapter.isAllChildrenSelected(group, children);
                if (isSelected) {
                    if (!adapter.selectedGroups.contains(groupWildcardKey)) {
                        adapter.selectedGroups.add(groupWildcardKey);

                        // 选中整个组后，需要移除selectedChildren里组相关的子节点
                        String child = "";
                        // Example: if children 1 and 2 of group A are both checked, selectedGroups
                        // ends up holding A.* and selectedChildren holds neither A.1 nor A.2.
                        for (Iterator iterator = children.iterator(); iterator.hasNext();) {
                            ChildrenItem item = (ChildrenItem) iterator.next();
                            child = group.getName() + "." + item.getId();
                            if (adapter.selectedChildren.contains(child)) {
                                adapter.selectedChildren.remove(child);
                            }
                        }
                    }
                } else {
                    // 如果selectedGroups之前选中了，则移除组选中的状态
                    adapter.selectedGroups.remove(groupWildcardKey);
                }

            } else {
                // 取消看该组是否被选中，如果选中，则移除该段
                if (adapter.selectedGroups.contains(groupWildcardKey)) {
                    adapter.selectedGroups.remove(groupWildcardKey);

                    String child = "";
                    // Example: unchecking A.2 in wildcard group A adds A.1 and A.2, then the
                    // removal below drops A.2, leaving only A.1.
                    for (Iterator iterator = children.iterator(); iterator.hasNext();) {
                        ChildrenItem item = (ChildrenItem) iterator.next();
                        child = group.getName() + "." + item.getId();
                        if (!adapter.selectedChildren.contains(child)) {
                            adapter.selectedChildren.add(child);
                        }
                    }
                }
                adapter.selectedChildren.remove(childKey);
            }
        } else {
            // 单选
            adapter.selectedChildren.clear();
            adapter.selectedGroups.clear();
            adapter.selectedChildren.add(childKey);
        }

        // The redraw lets the group checkbox and sibling rows reflect the changed lists.
        adapter.notifyDataSetChanged();
    }
}
