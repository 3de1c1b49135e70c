/*
 * Supplies the rows of the group picker in MyCarsSelectGroupActivity straight from its groups
 * list. Each row shows the group's name, and the check icon appears only for groups marked
 * selected. Row views are reused through a holder stored as the view's tag.
 */
package com.dorvevel.transport.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.MyCarsGroupBean;

class MyCarsSelectGroupAdapter extends BaseAdapter {
    final MyCarsSelectGroupActivity activity;

    MyCarsSelectGroupAdapter(
            MyCarsSelectGroupActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        // A null or empty groups list yields zero rows, so the list asks getView for no row.
        if ((this.activity.groups == null)
                || (this.activity.groups.size() == 0)) {
            return 0;
        }
        return this.activity.groups.size();
    }

    public Object getItem(int position) {
        // Returns null instead of throwing when there are no groups; an out-of-range position on a
        // non-empty list still throws from get.
        if ((this.activity.groups == null)
                || (this.activity.groups.size() == 0)) {
            return null;
        }
        return this.activity.groups.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the group.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        MyCarsSelectGroupViewHolder holder = null;
        if (convertView == null) {
            // Inflating with no parent means the root's layout params from the XML are not
            // applied.
            rowView = LayoutInflater.from(
                    this.activity.getApplicationContext()).inflate(
                    R.layout.cars_select_group_item, null);
            holder = new MyCarsSelectGroupViewHolder(
                    this.activity, rowView);
            rowView.setTag(holder);
        } else {
            // A recycled row already carries the holder it got when it was inflated.
            rowView = convertView;
            holder = (MyCarsSelectGroupViewHolder) rowView.getTag();
        }
        MyCarsGroupBean group = this.activity.groups
                .get(position);
        holder.nameView.setText(group
                .getGroupName());
        // GONE, not INVISIBLE, so an unselected row reserves no space for the icon.
        if (group.isSelected())
            holder.selectedIcon.setVisibility(View.VISIBLE);
        else
            holder.selectedIcon.setVisibility(View.GONE);

        return rowView;
    }
}
