/*
 * Backs an expandable list of places, GroupItem groups holding ChildrenItem children, where the
 * user picks whole groups or single children. The selection lives in two string lists shared with
 * the click listeners: child keys of the form name.id and group wildcard keys of the form name.*.
 * Each bind builds a row's keys, hands them to a new click listener and sets the checkbox from the
 * lists. The listeners change the lists and call notifyDataSetChanged, which runs these binds
 * again. Callers read the result through the two getters.
 */
package com.dorvevel.transport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.ChildrenItem;
import com.dorvevel.transport.bean.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政区选择控制
 * 
 */
public class PlaceSelectAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference and may be null, which getGroupCount and getGroup handle. The row binders
     * index it directly.
     */
    private List<GroupItem> groups;
    private LayoutInflater inflater;
    /**
     * Each key is group name, a dot, then child id. The field is package-private so the listeners
     * can edit it in place.
     */
    List<String> selectedChildren = new ArrayList<String>();
    /**
     * Holds group name plus ".*". A group listed here covers all its children, whose own keys are
     * removed.
     */
    List<String> selectedGroups = new ArrayList<String>();
    /**
     * When false, both listeners replace the whole selection with the tapped item.
     */
    boolean multiSelect;

    /**
     * 是否显示组件化的CheckBox
     */
    private boolean showCheckBox;

    public PlaceSelectAdapter(Context context, List<GroupItem> groups, boolean multiSelect, boolean showCheckBox) {
        this.groups = groups;
        inflater = LayoutInflater.from(context);

        this.multiSelect = multiSelect;
        this.showCheckBox = showCheckBox;
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change the adapter's selection.
     */
    public List<String> getSelectedChildren() {
        return selectedChildren;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    /**
     * 判断是否某个组下面的所有子节点都被选中了
     */
    protected boolean isAllChildrenSelected(GroupItem groupItem, List<ChildrenItem> children) {
        // With checkboxes hidden this returns false. With an empty child list it returns true,
        // because the loop finds no unselected key.
        if (showCheckBox) {
            String childKey = "";
            for (ChildrenItem child : children) {
                childKey = groupItem.getName() + "." + child.getId();
                if (!selectedChildren.contains(childKey)) {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }

    public List<String> getSelectedGroups() {
        return selectedGroups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for a null group or an empty child list. An index past a non-empty list
        // still throws.
        GroupItem group = groups.get(groupPosition);
        if (group != null) {
            List<ChildrenItem> items = group.getChildrenItems();
            if (items != null && !items.isEmpty()) {
                return items.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Assumes getChild is non-null, which holds for any row that getChildrenCount reported.
        ChildrenItem childItem = (ChildrenItem) getChild(groupPosition, childPosition);
        PlaceChildViewHolder placeChildViewHolder;
        if (convertView == null) {
            placeChildViewHolder = new PlaceChildViewHolder();
            convertView = inflater.inflate(R.layout.children_item, null);

            placeChildViewHolder.nameView = (TextView) convertView.findViewById(R.id.children_name);
            placeChildViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.children_cb);

            convertView.setTag(placeChildViewHolder);
        } else {
            placeChildViewHolder = (PlaceChildViewHolder) convertView.getTag();
        }
        placeChildViewHolder.nameView.setText(childItem.getName());

        // 获取该项相关联的组项信息
        GroupItem group = groups.get(groupPosition);
        // Example: group A with child id 7 gives childKey A.7 and groupKey A.*.
        String childKey = group.getName() + "." + childItem.getId();
        String groupKey = group.getName() + ".*";
        List<ChildrenItem> children = group.getChildrenItems();

        placeChildViewHolder.checkBox.setOnClickListener(new PlaceChildClickListener(this, childKey, group, children,
                groupKey));
        // A wildcard group checks every child even though their own keys are absent. setChecked
        // does not fire the click listener, so rebinding never alters the selection.
        if (selectedGroups.contains(groupKey)) {
            placeChildViewHolder.checkBox.setChecked(true);
        } else if (selectedChildren.contains(childKey)) {
            placeChildViewHolder.checkBox.setChecked(true);
        } else {
            placeChildViewHolder.checkBox.setChecked(false);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        GroupItem groupItem = groups.get(groupPosition);
        if (groupItem != null) {
            List<ChildrenItem> items = groupItem.getChildrenItems();
            if (items != null && !items.isEmpty()) {
                return items.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return (groups == null) ? null : groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return (groups == null) ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PlaceGroupViewHolder placeGroupViewHolder;
        // Any failure while binding is printed, and the view is returned as it stands; it is null
        // if the failure came before inflation.
        try {
            GroupItem group = groups.get(groupPosition);
            if (convertView == null) {
                placeGroupViewHolder = new PlaceGroupViewHolder();
                convertView = inflater.inflate(R.layout.group_item, null);

                placeGroupViewHolder.placeView = (TextView) convertView.findViewById(R.id.tv_place);
                placeGroupViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.group_cb);

                convertView.setTag(placeGroupViewHolder);
            } else {
                placeGroupViewHolder = (PlaceGroupViewHolder) convertView.getTag();
            }

            placeGroupViewHolder.placeView.setText(group.getName());

            // 获取该项相关联的行政区信息
            String groupKey = group.getName() + ".*";
            List<ChildrenItem> children = group.getChildrenItems();

            // Only group checkboxes follow showCheckBox. Child checkboxes are always shown.
            if (showCheckBox) {
                placeGroupViewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                placeGroupViewHolder.checkBox.setVisibility(View.GONE);
            }

            placeGroupViewHolder.checkBox.setOnClickListener(new PlaceGroupClickListener(this, groupKey, children,
                    group));
            // Only the wildcard key checks a group. Children selected one by one leave it
            // unchecked until a child click promotes them.
            if (selectedGroups.contains(groupKey)) {
                placeGroupViewHolder.checkBox.setChecked(true);
            } else {
                placeGroupViewHolder.checkBox.setChecked(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items; selection goes only through the checkbox
        // click listeners.
        return false;
    }
}
