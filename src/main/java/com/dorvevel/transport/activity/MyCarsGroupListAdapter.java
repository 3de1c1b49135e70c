/*
 * Binds the editable group list. It is an ArrayAdapter over activity.groups that inflates
 * cars_modify_group_item, writes each name into groupName, and wires a modify and a delete button
 * per row. Both buttons get listeners that carry the row's group and reach the activity through
 * this adapter's activity field.
 */
package com.dorvevel.transport.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.MyCarsGroupBean;

class MyCarsGroupListAdapter extends ArrayAdapter<MyCarsGroupBean> {
    final MyCarsModifyGroupActivity activity;

    public MyCarsGroupListAdapter(MyCarsModifyGroupActivity activity) {
        // activity.groups is passed as the backing list itself, so adapter remove and insert
        // change that list directly; the drag listener relies on this.
        super(activity, R.layout.cars_modify_group_item,
                R.id.groupName, activity.groups);
        this.activity = activity;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = super.getView(position, convertView, parent);
        // ArrayAdapter hands back convertView when it recycles a row. A holder is built only for a
        // freshly inflated view, and recycled views keep their tag.
        if ((rowView != convertView) && (rowView != null)) {
        	MyCarsGroupViewHolder newHolder = new MyCarsGroupViewHolder(this.activity);
            TextView nameView = (TextView) rowView.findViewById(R.id.groupName);
            Button modifyButton = (Button) rowView.findViewById(R.id.modify);
            Button deleteButton = (Button) rowView.findViewById(R.id.del);
            newHolder.nameView = nameView;
            newHolder.modifyButton = modifyButton;
            newHolder.deleteButton = deleteButton;
            rowView.setTag(newHolder);
        }
        // The group comes from activity.groups at the rendered position, which matches because
        // adapter and activity share one list.
        MyCarsGroupBean group = this.activity.groups
                .get(position);
        MyCarsGroupViewHolder holder = (MyCarsGroupViewHolder) rowView.getTag();
        holder.nameView.setText(group.getGroupName());
        // Fresh listeners are set on every bind, so a recycled row's buttons act on the group it
        // now shows, not on the one it showed before.
        holder.modifyButton.setOnClickListener(new MyCarsGroupModifyClickListener(
                this, group));
        holder.deleteButton.setOnClickListener(new MyCarsGroupDeleteClickListener(
                this, group));
        return rowView;
    }
}
