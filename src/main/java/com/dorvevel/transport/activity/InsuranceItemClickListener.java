/*
 * Shows the second driver years label and field for any list item except the first; picking item 0
 * hides both.
 */
package com.dorvevel.transport.activity;

import android.view.View;
import android.widget.AdapterView;

 class InsuranceItemClickListener implements AdapterView.OnItemClickListener{
	final InsuranceInfosActivity activity;

	InsuranceItemClickListener(InsuranceInfosActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position == 0){
       	 activity.driver2YearsText.setVisibility(View.GONE);
       	 activity.driver2YearsEdit.setVisibility(View.GONE);
       	 // Clearing the field on hide means a value typed earlier is not kept once the first item
       	 // is chosen.
       	 activity.driver2YearsEdit.setText("");
        } else {
       	 activity.driver2YearsText.setVisibility(View.VISIBLE);
       	 activity.driver2YearsEdit.setVisibility(View.VISIBLE);
        }
    }
}
