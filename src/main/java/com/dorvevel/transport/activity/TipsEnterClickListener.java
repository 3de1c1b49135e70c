/*
 * Leaves the tips pages for MainActivity when the enter view is tapped, finishing TipsActivity so
 * it is removed from the back stack.
 */
package com.dorvevel.transport.activity;

import android.content.Intent;
import android.view.View;

import com.dorvevel.transport.MainActivity;

class TipsEnterClickListener implements View.OnClickListener {

	final TipsActivity activity;
	
	TipsEnterClickListener(TipsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
