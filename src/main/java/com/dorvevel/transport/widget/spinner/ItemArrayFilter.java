/*
 * Feeds the auto-complete drop-down without narrowing it. Whatever the typed constraint,
 * performFiltering returns every item the adapter holds, taking the count from the adapter.
 */
package com.dorvevel.transport.widget.spinner;

import android.widget.Filter;

import java.util.ArrayList;

class ItemArrayFilter extends Filter {
    final FilterableListAdapter adapter;

    ItemArrayFilter(FilterableListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // With no item list in the adapter, the result is an empty list with count 0.
        if (adapter.getItems() == null) {
            results.count = 0;
            results.values = new ArrayList();
        } else {
            results.count = adapter.getCount();
            results.values = adapter.getItems();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

    }
}
