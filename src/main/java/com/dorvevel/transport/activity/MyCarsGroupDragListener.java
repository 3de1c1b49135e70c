/*
 * Turns a drag-and-drop move in the group list into a new order. The dragged group is moved within
 * the adapter, then each group's id and position go into a JSON array, which is passed to
 * onGroupMoved with the original from and to indexes.
 */
package com.dorvevel.transport.activity;

import com.dorvevel.transport.bean.MyCarsGroupBean;
import com.dorvevel.transport.widget.drag.DragDropListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyCarsGroupDragListener implements DragDropListener {
    final MyCarsModifyGroupActivity activity;

    MyCarsGroupDragListener(MyCarsModifyGroupActivity activity) {
        this.activity = activity;
    }

    public void onDrop(int from, int to) {
        MyCarsGroupBean group = this.activity.groupAdapter
                .getItem(from);
        // Remove runs before insert, so to indexes the shortened list. For example, [A,B,C]
        // dropped from 0 to 2 gives [B,C,A].
        this.activity.groupAdapter.remove(group);
        this.activity.groupAdapter.insert(group, to);
        JSONArray newSort = new JSONArray();
        // The adapter wraps activity.groups, so the remove and insert above have already reordered
        // this list; [B,C,A] yields {groupid B, index 0}, {C, 1}, {A, 2}.
        for (int i = 0;; i++) {
            if (i >= this.activity.groups.size()) {
                this.activity.onGroupMoved(from, to, newSort);
                return;
            }
            JSONObject entry = new JSONObject();
            try {
                entry.put("groupid",
                        this.activity.groups.get(i).getId());
                entry.put("index", i);
                newSort.put(entry);
            } catch (JSONException e) {
                // A failed put skips only that entry, so newSort can end up shorter than groups.
                e.printStackTrace();
            }
        }
    }
}
