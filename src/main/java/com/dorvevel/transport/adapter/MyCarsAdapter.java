/*
 * Feeds an expandable list of car groups, each holding CarInfo rows, into recycled views.
 * updateGroups replaces the adapter's own list. Group rows show a name and an arrow that reflects
 * expansion, and car rows show plate, driver and phone with a delete icon. Deletion does not
 * happen here: a tap becomes a Message on the handler passed in, and that handler owns the removal
 * and any refresh.
 */
package com.dorvevel.transport.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.CarInfo;
import com.dorvevel.transport.bean.MyCarsGroupBean;

import java.util.ArrayList;
import java.util.List;

public class MyCarsAdapter extends BaseExpandableListAdapter {
    /**
     * The adapter's own list of group references. It starts empty, so counts are 0 before the
     * first update.
     */
    private List<MyCarsGroupBean> groups = new ArrayList<MyCarsGroupBean>();
    private Context context;
    /**
     * 执行删除车辆信息
     */
    Handler handler;

    private LayoutInflater inflater;

    public MyCarsAdapter(Context pContext, Handler pHandler) {
        this.context = pContext;
        this.handler = pHandler;
        inflater = LayoutInflater.from(pContext);
    }

    /**
     * A null argument is ignored and keeps the current groups, while an empty list clears them.
     * This method does not notify the list view, so the caller must trigger the redraw.
     */
    public void updateGroups(List<MyCarsGroupBean> pGroups) {
        if (pGroups != null) {
            groups.clear();
            groups.addAll(pGroups);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group's car list is non-null, unlike getChildrenCount, which treats a null
        // list as zero children.
        return groups.get(groupPosition).getCarInfoList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CarInfo car = (CarInfo) getChild(groupPosition, childPosition);

        CarViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.car_list_item, null);
            holder = new CarViewHolder(this);
            holder.ownerView = (TextView) convertView.findViewById(R.id.tv_owner);
            holder.plateView = (TextView) convertView.findViewById(R.id.tv_car_no);
            holder.telView = (TextView) convertView.findViewById(R.id.tv_owner_tel);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete_car);

            convertView.setTag(holder);
        } else {
            holder = (CarViewHolder) convertView.getTag();
        }

        // Rebound on every bind, so a recycled row's delete icon reports the positions that row
        // now shows.
        holder.deleteButton.setOnClickListener(new DeleteCarClickListener(this, groupPosition, childPosition));
        holder.plateView.setText(car.platenumber);
        holder.ownerView.setText(car.drivername);
        holder.telView.setText(car.carmobile);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No groups, or a null or empty car list, give 0 children, so such a group expands to
        // nothing.
        if (groups == null || groups.size() <= 0)
            return 0;
        List<CarInfo> carList = groups.get(groupPosition).getCarInfoList();
        if (carList != null && carList.size() > 0) {
            return carList.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groups != null && groups.size() > 0) {
            return groups.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String groupName = groups.get(groupPosition).getGroupName();

        CarGroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cars_group_item, null);
            holder = new CarGroupViewHolder(this);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_group);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_group_name);

            convertView.setTag(holder);
        } else {
            holder = (CarGroupViewHolder) convertView.getTag();
        }

        holder.nameView.setText(groupName);
        // Both branches set the drawable because a recycled view keeps the previous arrow.
        // arrows_left marks an expanded group and arrows_right a collapsed one.
        if (isExpanded) {
            holder.arrowView.setBackgroundResource(R.drawable.arrows_left);
        } else {
            holder.arrowView.setBackgroundResource(R.drawable.arrows_right);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not survive an updateGroups call.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
