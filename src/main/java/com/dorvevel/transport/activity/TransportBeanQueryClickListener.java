/*
 * Opens the QueryTransportBean screen through TransportBeanMain.openActivity when the query view
 * is tapped.
 */
package com.dorvevel.transport.activity;

import android.view.View;

class TransportBeanQueryClickListener implements View.OnClickListener {

	final TransportBeanMain activity;
	
	TransportBeanQueryClickListener(TransportBeanMain activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openActivity(QueryTransportBean.class);
	}

}
