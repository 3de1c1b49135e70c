/*
 * Handles the confirm button of the group edit dialog, both for a new group and for renaming one.
 * It ignores clicks from any view but btn_sure and refuses an empty name with a prompt. Otherwise
 * it calls addNewGroup or renameGroup, depending on whether a group was supplied.
 */
package com.dorvevel.transport.activity;

import android.view.View;

import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.MyCarsGroupBean;
import com.dorvevel.transport.util.StringUtils;

class MyCarsModifyGroupSaveClickListener implements View.OnClickListener {
    private final MyCarsGroupBean group;

    final MyCarsModifyGroupActivity activity;

    MyCarsModifyGroupSaveClickListener(
            MyCarsModifyGroupActivity activity,
            MyCarsGroupBean group) {
        this.activity = activity;
        this.group = group;
    }

    public void onClick(View v) {
        if (v.getId() != R.id.btn_sure)
            return;

        // groupEditDialog is read without a null check, so it must be set before this click
        // arrives.
        String groupName = this.activity.groupEditDialog.getInputText();
        if (StringUtils.isEmpty(groupName)) {
            this.activity.showMessage("请输入新的分组名称");
            return;
        }

        // The input is only checked for emptiness. A null group routes to addNewGroup, and
        // otherwise renameGroup gets the stored group.
        if (this.group == null) {
            this.activity.addNewGroup();
            return;
        }

        this.activity.renameGroup(this.group);
    }
}
