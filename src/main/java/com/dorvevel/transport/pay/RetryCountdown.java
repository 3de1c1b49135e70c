/*
 * Full-length counterpart of LockoutCountdown, used by LockoutRunnable when the shortened lockout
 * does not apply. It runs for 600001 ms and updates the message each second. When it finishes, it
 * re-enables drawing and clears the failure counters.
 */
package com.dorvevel.transport.pay;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.dorvevel.transport.AppConstants;
import com.dorvevel.transport.util.StringUtils;

class RetryCountdown extends CountDownTimer {
	final LockoutRunnable owner;

	RetryCountdown(LockoutRunnable owner, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.activity.patternView.setEnabled(true);
		owner.activity.wrongCount = 0;
		// 将保存过去的时间和次数都清为0
		AppConstants.lastErrorTime = 0;
		AppConstants.errorCount = 0;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		int secondsLeft = (int) (millisUntilFinished / 1000) - 1;
		System.out.println("剩余时间---------" + millisUntilFinished);
		// Unlike LockoutCountdown, this branch sets no color, so the text keeps whatever color it
		// already had.
		if (secondsLeft > 0) {
			owner.activity.messageText.setText(StringUtils
					.formatDuration(millisUntilFinished) + "后重试");
		} else {
			owner.activity.messageText.setText("请绘制手势密码");
			owner.activity.messageText.setTextColor(Color.BLACK);
		}
	}
}
