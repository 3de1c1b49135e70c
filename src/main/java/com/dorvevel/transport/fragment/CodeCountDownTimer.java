/*
 * Drives LoginFragment's get-code button during a countdown: each tick disables it and shows the
 * remaining seconds, and the finish sets the retry text and green background and makes it
 * clickable again.
 */
package com.dorvevel.transport.fragment;

import android.os.CountDownTimer;

import com.dorvevel.transport.R;

class CodeCountDownTimer extends CountDownTimer {
	final LoginFragment ownerFragment;

	public CodeCountDownTimer(final LoginFragment fragment,
			final long millisInFuture, final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.ownerFragment = fragment;
	}

	@Override
	public void onFinish() {
		ownerFragment.getCodeButton.setText(R.string.afresh_get_code);
		ownerFragment.getCodeButton.setBackgroundResource(R.drawable.green_btn_bg);
		ownerFragment.getCodeButton.setClickable(true);
	}

	@Override
	public void onTick(final long millisUntilFinished) {
		ownerFragment.getCodeButton.setClickable(false);
		ownerFragment.getCodeButton.setBackgroundResource(R.drawable.green_btn_selected);
		// Integer division drops the fraction, e.g. 59500 ms left shows 59 followed by the seconds
		// suffix.
		ownerFragment.getCodeButton.setText(millisUntilFinished / 1000 + "秒");
	}
}
