/*
 * Finishes the top-up password activity when the attached view is tapped, without sending any
 * request.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final SetTransportBeansTopUpPswActivity activity;
	
	CloseClickListener(SetTransportBeansTopUpPswActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
