/*
 * Posted by UnlockPatternListener two seconds after the fifth counted failure. It clears and
 * disables the pattern view, then starts one of two countdowns and stores it in
 * activity.lockoutTimer.
 */
package com.dorvevel.transport.pay;

import com.dorvevel.transport.AppConstants;
import com.dorvevel.transport.util.ErrorLog;

/**
 * 清除绘制的手势密码，禁止绘制并开始倒计时
 */
class LockoutRunnable implements Runnable {
	final UnlockGesturePasswordActivity activity;

	LockoutRunnable(UnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 将绘制的密码清除，并且将是否能够接收到绘制事件关闭
		activity.patternView.clearPattern();
		activity.patternView.setEnabled(false);

		if (activity.wrongCount >= 5 && activity.elapsedMillis < 10 * 60 * 1000) {
			ErrorLog.info("当前时间：", System.currentTimeMillis() + "");
			ErrorLog.info("过去时间：", AppConstants.lastErrorTime + "");
			// Only the rest of the ten-minute window is counted down, e.g. elapsedMillis 120000
			// gives 480000 ms.
			activity.lockoutTimer = new LockoutCountdown(this, 10 * 60 * 1000
					- activity.elapsedMillis, 1000);
			activity.lockoutTimer.start();
		} else {
			activity.lockoutTimer = new RetryCountdown(this, 10 * 60 * 1000 + 1,
					1000);
			activity.lockoutTimer.start();
		}
	}
}
