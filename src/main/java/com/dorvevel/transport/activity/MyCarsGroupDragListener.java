package com.dorvevel.transport.activity;

import com.dorvevel.transport.bean.MyCarsGroupBean;
import com.dorvevel.transport.widget.drag.DragDropListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyCarsGroupDragListener implements DragDropListener {
    final MyCarsModifyGroupActivity activity;

    MyCarsGroupDragListener(MyCarsModifyGroupActivity paramMyCarsModifyGroupActivity) {
        this.activity = paramMyCarsModifyGroupActivity;
    }

    public void onDrop(int paramInt1, int paramInt2) {
        MyCarsGroupBean localMyCarsGroupBean = (MyCarsGroupBean) this.activity.groupAdapter
                .getItem(paramInt1);
        // Remove runs before insert, so paramInt2 indexes the shortened list. For example, [A,B,C]
        // dropped from 0 to 2 gives [B,C,A].
        this.activity.groupAdapter.remove(localMyCarsGroupBean);
        this.activity.groupAdapter.insert(localMyCarsGroupBean, paramInt2);
        JSONArray localJSONArray = new JSONArray();
        // Indexes are read from activity.groups after the move. They match the new order only
        // while groupAdapter writes through to that list, as MyCarsGroupListAdapter does. An entry
        // whose put fails is left out.
        for (int i = 0;; i++) {
            if (i >= this.activity.groups.size()) {
                // onGroupMoved runs once, after the loop, even when the list is empty.
                this.activity.onGroupMoved(paramInt1, paramInt2, localJSONArray);
                return;
            }
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("groupid",
                        this.activity.groups.get(i).getId());
                localJSONObject.put("index", i);
                localJSONArray.put(localJSONObject);
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
        }
    }
}
