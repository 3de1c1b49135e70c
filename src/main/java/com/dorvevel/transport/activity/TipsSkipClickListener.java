/*
 * Skips the remaining tips pages: a tap opens MainActivity and finishes TipsActivity, the same as
 * the enter view.
 */
package com.dorvevel.transport.activity;

import android.content.Intent;
import android.view.View;

import com.dorvevel.transport.MainActivity;

class TipsSkipClickListener implements View.OnClickListener {

	final TipsActivity activity;
	
	TipsSkipClickListener(TipsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
