/*
 * Switches the insurance sections of InsuranceInfosActivity according to the checked radio button.
 * rb_ensurance_buy shows the detail and fee layouts. rb_ensurance_cancel hides them and also
 * passes three more views to activity.hideView. Any other id changes nothing.
 */
package com.dorvevel.transport.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.dorvevel.transport.R;

 class InsuranceTypeCheckListener implements RadioGroup.OnCheckedChangeListener{
	final InsuranceInfosActivity activity;

	InsuranceTypeCheckListener(InsuranceInfosActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.rb_ensurance_buy){
        	activity.ensuranceDetailLayout.setVisibility(View.VISIBLE);
        	activity.ensuranceFeeLayout.setVisibility(View.VISIBLE);
        } else if(checkedId == R.id.rb_ensurance_cancel){
        	activity.ensuranceDetailLayout.setVisibility(View.GONE);
        	activity.ensuranceFeeLayout.setVisibility(View.GONE);
        	// The buy branch does not undo these hideView calls; it only sets the two outer
        	// layouts visible.
        	activity.hideView(activity.ensuranceDetailFirst);
        	activity.hideView(activity.ensuranceTitleSecond);
        	activity.hideView(activity.ensuranceDetailSecond);
        }
    }
}
