/*
 * Reacts to drawing on the unlock screen. Each finished pattern is either refused because the
 * lockout limit is already reached, accepted after checking it against the stored pattern, or
 * counted as a failure. Failures are tracked twice: in activity.wrongCount and in the shared
 * AppConstants.errorCount and lastErrorTime. The fifth counted failure posts lockoutRunnable
 * through activity.handler after two seconds. Earlier failures instead post hideRunnable on the
 * pattern view, which onPatternStart and onPatternStop cancel when the user draws again.
 */
package com.dorvevel.transport.pay;

import android.content.Intent;
import android.graphics.Color;

import com.dorvevel.transport.AppConstants;
import com.dorvevel.transport.activity.TransportBeanMain;
import com.dorvevel.transport.pay.util.Cell;
import com.dorvevel.transport.pay.util.DbManager;
import com.dorvevel.transport.pay.util.DisplayMode;
import com.dorvevel.transport.pay.util.PatternListener;

import java.util.List;

// 解锁手势密码变化的监听事件
class UnlockPatternListener implements PatternListener {
	final UnlockGesturePasswordActivity activity;

	UnlockPatternListener(UnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}

	private void resetState() {

	}

	// 开始绘制手势密码
	@Override
	public void onPatternStart() {
		activity.patternView.removeCallbacks(activity.hideRunnable);
		resetState();
	}

	// 绘制完当前的手势密码
	@Override
	public void onPatternComplete(List<Cell> pattern) {
		if (pattern == null)
			return;

		// 如果错误次数为5次或者超过5次 开始倒计时
		if (activity.wrongCount != 0 && AppConstants.errorCount >= 5) {
			// Reached only when wrongCount is also non-zero, so a stored errorCount of 5 alone
			// does not block the first attempt of a session.
			activity.showMessage("您已5次输错密码，请10分钟后再试");
			// 显示错误的密码颜色
			activity.patternView.setDisplayMode(DisplayMode.Wrong);
			// 将提示以红色显示
			activity.messageText.setTextColor(Color.RED);
			activity.messageText.startAnimation(activity.shakeAnimation);
			// 延迟2秒后执行倒计时
			activity.handler.postDelayed(activity.lockoutRunnable, 2000);
			return;
		}
		// 验证用户密码是否正确
		if (DbManager.getInstance(activity.getApplication()).getDatabase()
				.verifyPattern(pattern)) {
			// 设置为密码正确时的颜色
			activity.patternView.setDisplayMode(DisplayMode.Correct);
			// 密码正确后将错误的次数设置为0和错误时间为0 同时跳转到视图
			AppConstants.lastErrorTime = 0;
			AppConstants.errorCount = 0;
			Intent intent=new Intent(activity, TransportBeanMain.class);
			activity.startActivity(intent);
			activity.showMessage("解锁成功");
			activity.finish();
		} else {
			// 密码输入错误时的提示
			activity.patternView.setDisplayMode(DisplayMode.Wrong);
			// Patterns with fewer than four cells are rejected without being counted, but they
			// still reach the delay step below.
			if (pattern.size() >= 4) {
				// 绘制的点数不少于4个时，记为一次错误
				activity.wrongCount++;
				AppConstants.errorCount = activity.wrongCount;
				AppConstants.lastErrorTime = System.currentTimeMillis();
				// 如果还可以再输入几次的提示
				int remainingTimes = 5 - activity.wrongCount;
				// Example: the third counted failure leaves 5 - 3 = 2. The fifth leaves 0 and also
				// shows the ten-minute message.
				if (remainingTimes >= 0) {
					if (remainingTimes == 0) {
						activity.showMessage("您已5次输错密码，请10分钟后再试");
					}
					activity.messageText
							.setText("密码错误，还可以再输入"+ remainingTimes+ "次");
					// 将错误的次数显示出来，以红色显示
					activity.messageText.setTextColor(Color.RED);
					activity.messageText.startAnimation(activity.shakeAnimation);
				}
			} else {
				activity.showMessage("输入长度不够，请重试");
			}
			// 密码输入错误5次后在2秒后开始倒计时
			if (activity.wrongCount >= 5) {
				activity.handler.postDelayed(activity.lockoutRunnable, 2000);
			}
			// 如果没有错误5次，在密码绘制区域提示密码的错误并延迟两秒
			else {
				activity.patternView.postDelayed(activity.hideRunnable, 2000);
			}
		}
	}

	@Override
	public void onPatternStop() {
		activity.patternView.removeCallbacks(activity.hideRunnable);
	}

	@Override
	public void onPatternProgress(List<Cell> pattern) {
	}
}
