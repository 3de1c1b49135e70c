package com.dorvevel.transport.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.MyCarsGroupBean;

/**
 * The adapter is backed by activity.groups itself, so its remove and insert calls reorder that
 * list directly.
 */
class MyCarsGroupListAdapter extends ArrayAdapter<MyCarsGroupBean> {
    final MyCarsModifyGroupActivity activity;

    public MyCarsGroupListAdapter(MyCarsModifyGroupActivity paramMyCarsModifyGroupActivity) {
        super(paramMyCarsModifyGroupActivity, R.layout.cars_modify_group_item,
                R.id.groupName, paramMyCarsModifyGroupActivity.groups);
        this.activity = paramMyCarsModifyGroupActivity;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView1 = super.getView(paramInt, paramView, paramViewGroup);
        // ArrayAdapter hands back paramView when it recycles a row. A holder is built only for a
        // freshly inflated view, and recycled views keep their tag.
        if ((localView1 != paramView) && (localView1 != null)) {
        	MyCarsGroupViewHolder localMyCarsGroupViewHolder3 = new MyCarsGroupViewHolder(this.activity);
            TextView localTextView = (TextView) localView1.findViewById(R.id.groupName);
            Button localButton1 = (Button) localView1.findViewById(R.id.modify);
            Button localButton2 = (Button) localView1.findViewById(R.id.del);
            localMyCarsGroupViewHolder3.nameView = localTextView;
            localMyCarsGroupViewHolder3.modifyButton = localButton1;
            localMyCarsGroupViewHolder3.deleteButton = localButton2;
            localView1.setTag(localMyCarsGroupViewHolder3);
        }
        // The bean is read from activity.groups by position, which is the same list the adapter
        // holds.
        MyCarsGroupBean localMyCarsGroupBean = (MyCarsGroupBean) this.activity.groups
                .get(paramInt);
        MyCarsGroupViewHolder localMyCarsGroupViewHolder1 = (MyCarsGroupViewHolder) localView1.getTag();
        localMyCarsGroupViewHolder1.nameView.setText(localMyCarsGroupBean.getGroupName());
        // Listeners are rebound on every call because a recycled row may now show a different
        // group.
        localMyCarsGroupViewHolder1.modifyButton.setOnClickListener(new MyCarsGroupModifyClickListener(
                this, localMyCarsGroupBean));
        localMyCarsGroupViewHolder1.deleteButton.setOnClickListener(new MyCarsGroupDeleteClickListener(
                this, localMyCarsGroupBean));
        return localView1;
    }
}
