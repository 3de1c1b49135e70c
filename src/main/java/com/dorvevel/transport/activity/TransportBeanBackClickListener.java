/*
 * Back button on the transport bean screen; a tap only finishes TransportBeanMain.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class TransportBeanBackClickListener implements View.OnClickListener {

	final TransportBeanMain activity;
	
	TransportBeanBackClickListener(TransportBeanMain activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
