/*
 * Closes the delete confirmation dialog without sending any request, so the route list stays
 * unchanged.
 */
package com.dorvevel.transport.fragment;

class DeleteCancelListener implements
android.content.DialogInterface.OnClickListener {

	final CustomLineFragment owner;
	
	DeleteCancelListener(CustomLineFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(
			android.content.DialogInterface dialog,
			int which) {
		dialog.dismiss();
		
	}
}
