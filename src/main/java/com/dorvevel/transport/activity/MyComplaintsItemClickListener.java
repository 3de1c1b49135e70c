/*
 * Opens the complaint detail screen for a tapped row, passing the row's bill number as the
 * "billno" extra.
 */
package com.dorvevel.transport.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Map;

/**
 * 列表项目点击
 */
class MyComplaintsItemClickListener implements AdapterView.OnItemClickListener {
	private final MyComplaintsActivity activity;

	MyComplaintsItemClickListener(MyComplaintsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListView listView = (ListView) parent;
		// getItemAtPosition goes through the ListView's own adapter, which accounts for any header
		// rows counted in the position.
		Map<String, Object> item = (Map<String, Object>) listView.getItemAtPosition(position);
		Intent intent = new Intent(activity, ComplaintsDetailActivity.class);
		// String.valueOf passes the text "null" if the row has no billno.
		intent.putExtra("billno", String.valueOf(item.get("billno")));
		activity.startActivity(intent);
	}

}
