/*
 * Opens the route detail screen for a tapped saved route and passes its fav_id together with the
 * same start----destinations label the list row shows. The destination text is rebuilt from the
 * row's JSON end array, with "*" shown as "全境".
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvevel.transport.activity.MySpecialLineActivity;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class CustomLineItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final CustomLineFragment owner;

	CustomLineItemClickListener(CustomLineFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
		ListView listView = (ListView) parent;
		// getItemAtPosition goes through the adapter, so this is the same route map the row was
		// built from.
		Map<String, Object> tempLine = (Map<String, Object>) listView
				.getItemAtPosition(position);
		StringBuffer sbuff = new StringBuffer();
		try {
            // If end is not a JSON array, the label keeps only the start and the dashes.
            JSONArray json_end = new JSONArray(tempLine.get("end").toString());
            for (int j = 0; j < json_end.length(); j++) {
            	
                String tempEnd = json_end.get(j).toString();
                sbuff.append(tempEnd);
                sbuff.append(",");
            }
            // Drops the comma added after the last destination, if any.
            if (sbuff.length() > 0) {
                sbuff.deleteCharAt(sbuff.length()-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

		// Begin "A" with end ["B","*"] gives the label "A----B,全境".
		String customLineAddress = tempLine.get("begin").toString()
				+ "----"
				+ sbuff.toString().replace("*", "全境");
		
		Intent relativeCustomLineIntent = new Intent(owner.getActivity(),MySpecialLineActivity.class);
		Bundle relativeCustomLineBundle = new Bundle();
		// The detail screen gets both values in one Bundle under the keys fav_id and address.
		relativeCustomLineBundle.putString("fav_id", tempLine.get("fav_id").toString());
		relativeCustomLineBundle.putString("address", customLineAddress);
		relativeCustomLineIntent.putExtras(relativeCustomLineBundle);
		owner.startActivity(relativeCustomLineIntent);
	}
}
