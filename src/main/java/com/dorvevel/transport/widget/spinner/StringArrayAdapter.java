/*
 * Serves a fixed String array as the rows of the drop-down, and as the full item list that
 * ItemArrayFilter returns. Each row is inflated from one layout, keeps an ItemViewHolder in its
 * tag, and shows its string in white.
 */
package com.dorvevel.transport.widget.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevel.transport.R;

import java.util.Arrays;
import java.util.List;

/**
 * A simple filterable list adapter bases on a string array.
 */
public class StringArrayAdapter
        extends FilterableListAdapter {
    private String[] items;
    private Context context;
    private int resourceId;

    public StringArrayAdapter(Context context, int resourceId, String[] items) {
        this.context = context;
        this.items = items;
        this.resourceId = resourceId;
    }

    @Override
    public List getItems() {
        // Arrays.asList gives a fixed-size list view backed by the same array, not a copy.
        return Arrays.asList(items);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ItemViewHolder holder = null;
        // A row is inflated and its holder stored in the tag only when there is no view to reuse.
        // A recycled row gets its holder back from the tag.
        if (null == convertView) {
            itemView = LayoutInflater.from(context).inflate(R.layout.spinner_tab_drop_item, null);
            holder = new ItemViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ItemViewHolder) itemView.getTag();
        }
        holder.label.setTextColor(context.getResources().getColor(R.color.white));
        holder.label.setText(items[position]);
        return itemView;
    }
}
