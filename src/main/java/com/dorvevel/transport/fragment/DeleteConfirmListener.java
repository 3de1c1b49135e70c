/*
 * Confirms a route delete: it closes the dialog first and then asks the fragment to send the
 * delete request for the captured route id.
 */
package com.dorvevel.transport.fragment;

class DeleteConfirmListener implements
android.content.DialogInterface.OnClickListener {
	
	final CustomLineFragment owner;
	private final String line_id;
	
	DeleteConfirmListener(CustomLineFragment owner, String line_id){
		this.owner = owner;
		this.line_id = line_id;
	}
	@Override
	public void onClick(
			android.content.DialogInterface dialog,
			int which) {
		dialog.dismiss();
		
		owner.deleteLine(line_id);
		
	}
}
