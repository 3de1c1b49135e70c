/*
 * Opens the custom line editor when the special-line fragment's add-line prompt is tapped,
 * starting CustomLineActivity from the fragment's activity with an explicit intent and no extras.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;

import com.dorvevel.transport.activity.CustomLineActivity;

class AddLineClickListener implements View.OnClickListener {
	final MySpecialLineFragment fragment;
	
	AddLineClickListener(MySpecialLineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				CustomLineActivity.class);
		fragment.startActivity(intent);
	}
}
