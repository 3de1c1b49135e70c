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
            MyCarsSelectGroupActivity paramMyCarsSelectGroupActivity) {
        this.activity = paramMyCarsSelectGroupActivity;
    }

    /**
     * A null or empty groups list counts as 0 rows, so getView is not called while groups is
     * unset.
     */
    public int getCount() {
        if ((this.activity.groups == null)
                || (this.activity.groups.size() == 0)) {
            return 0;
        }
        return this.activity.groups.size();
    }

    /**
     * Returns null for a null or empty list. Positions outside the list still throw from get.
     */
    public Object getItem(int paramInt) {
        if ((this.activity.groups == null)
                || (this.activity.groups.size() == 0)) {
            return null;
        }
        return this.activity.groups.get(paramInt);
    }

    /**
     * The position doubles as the id, so ids shift whenever groups is reordered.
     */
    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView = null;
        MyCarsSelectGroupViewHolder localMyCarsSelectGroupViewHolder = null;
        // The item layout is inflated with a null parent, so its root layout params are not
        // applied. The holder is stored in the tag for reuse.
        if (paramView == null) {
            localView = LayoutInflater.from(
                    this.activity.getApplicationContext()).inflate(
                    R.layout.cars_select_group_item, null);
            localMyCarsSelectGroupViewHolder = new MyCarsSelectGroupViewHolder(
                    this.activity, localView);
            localView.setTag(localMyCarsSelectGroupViewHolder);
        } else {
            localView = paramView;
            localMyCarsSelectGroupViewHolder = (MyCarsSelectGroupViewHolder) localView.getTag();
        }
        MyCarsGroupBean localMyCarsGroupBean = (MyCarsGroupBean) this.activity.groups
                .get(paramInt);
        localMyCarsSelectGroupViewHolder.nameView.setText(localMyCarsGroupBean
                .getGroupName());
        // GONE, not INVISIBLE, so an unselected row reserves no space for the icon.
        if (localMyCarsGroupBean.isSelected())
            localMyCarsSelectGroupViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        else
            localMyCarsSelectGroupViewHolder.selectedIcon.setVisibility(View.GONE);

        return localView;
    }
}
