/*
 * Serves as the base for list adapters that an AutoCompleteTextView can also use; subclasses give
 * getItems and the BaseAdapter view methods.
 */
package com.dorvevel.transport.widget.spinner;

import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

/**
 * 可给 AutoCompleteTextView（DropDownSpinner）用的列表适配器：过滤总是返回全部数据。
 */
public abstract class FilterableListAdapter extends BaseAdapter implements Filterable {

	public abstract List getItems();

	@Override
	public long getItemId(int position) {
		// Ids are the row positions.
		return position;
	}

	@Override
	public Filter getFilter() {
		// Every call builds a new ItemArrayFilter and gives it this adapter.
		return new ItemArrayFilter(this);
	}
}
