/*
 * Toggles custom departure from the main fragment's settings popup: it clears the saved place
 * filter or opens the custom line editor, then broadcasts a refresh and closes the popup.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvevel.transport.util.UserUtils;

class CustomShippingClickListener implements View.OnClickListener {

	final MainFragment fragment;
	private final TextView actionTextView;
	
	CustomShippingClickListener(MainFragment fragment, TextView actionTextView) {
		this.fragment = fragment;
		this.actionTextView = actionTextView;
	}
	
	@Override
	public void onClick(View v) {
		// The label text serves as the state: only this exact string clears the filter, and any
		// other text opens the editor.
		if(actionTextView.getText().toString().equals("取消定制出发")) {
			UserUtils.clearPlaceFilter(fragment.getActivity());
		}else {
			fragment.openCustomLineEditor(3,"multi");
		}
		
		Intent intent = new Intent("com.dorvevel.transport.GoodRefresh");
		fragment.getActivity().sendBroadcast(intent);
		
		fragment.settingPopup.dismiss();
	}
}
