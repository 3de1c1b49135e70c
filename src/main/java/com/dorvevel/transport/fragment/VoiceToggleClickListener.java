/*
 * Toggles voice broadcasting from the main fragment's settings popup: it stores the new
 * voice_state preference, flips the label and closes the popup.
 */
package com.dorvevel.transport.fragment;

import android.view.View;
import android.widget.TextView;

class VoiceToggleClickListener implements View.OnClickListener{

	final MainFragment fragment;
	private final TextView voiceTextView;
	
	VoiceToggleClickListener(MainFragment fragment, TextView voiceTextView) {
		this.fragment = fragment;
		this.voiceTextView = voiceTextView;
	}
	
	@Override
	public void onClick(View v) {
		// The label is the state: 语音播报 means off, so the tap stores true; any other text stores
		// false.
		if(voiceTextView.getText().equals("语音播报")) {
			fragment.voicePrefs.edit().putBoolean("voice_state", true).commit();
			voiceTextView.setText("取消语音播报");
		}else {
			fragment.voicePrefs.edit().putBoolean("voice_state", false).commit();
			voiceTextView.setText("语音播报");
		}
		
		fragment.settingPopup.dismiss();
	}
}
