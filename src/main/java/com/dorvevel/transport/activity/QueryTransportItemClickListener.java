/*
 * Shows the tapped row's "remarks" value in the activity's dialog.
 */
package com.dorvevel.transport.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Map;

/**
 * 列表项目点击
 */
class QueryTransportItemClickListener implements AdapterView.OnItemClickListener {
	private final QueryTransportBean activity;

	QueryTransportItemClickListener(QueryTransportBean activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListView listView = (ListView) parent;
		// getItemAtPosition goes through the ListView's own adapter, so header rows are accounted
		// for.
		Map<String, Object> remarkmap = (Map<String, Object>) listView.getItemAtPosition(position);
		// An absent remarks key shows the text "null".
		activity.showDialog(String.valueOf(remarkmap.get("remarks")));
	}
}
