/*
 * Shows the gesture grid for unlocking. Input goes to UnlockPatternListener, the forget and modify
 * links go to their click listeners, and lockout goes to LockoutRunnable; each receives this
 * activity and uses its package-visible fields. onResume reloads the shared error count every time
 * the screen returns. It clears the count once ten minutes have passed since the last error, or
 * posts the lockout runnable while the count is still 5 or more.
 */
package com.dorvevel.transport.pay;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dorvevel.transport.AppConstants;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.pay.util.LockPatternView;

/**
 * 手势密码解锁，解锁后进入运输豆；连续输错5次锁定10分钟
 */
public class UnlockGesturePasswordActivity extends BaseActivity {
	/**
	 * Set in onCreate and not cleared here, so it refers to the most recently created screen.
	 */
	public static UnlockGesturePasswordActivity instance;
	LockPatternView patternView;
	TextView messageText;
	Animation shakeAnimation;
	int wrongCount;
	// 已在锁定中时，距最后一次输错过去的时间（否则为0，锁定满10分钟）
	long elapsedMillis;
	CountDownTimer lockoutTimer;
	Handler handler = new Handler();
	Runnable lockoutRunnable = new LockoutRunnable(this);
	// 清除绘制错误的手势
	Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			patternView.clearPattern();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_password);
		instance = this;
		patternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
		messageText = (TextView) findViewById(R.id.tv_gesture_message);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		patternView.setOnPatternListener(new UnlockPatternListener(this));
		findViewById(R.id.tv_forget_gesture).setOnClickListener(new ForgetPatternClickListener(this));
		findViewById(R.id.tv_modify_gesture).setOnClickListener(new ModifyPatternClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 错误次数和时间记在AppConstants中：10分钟内已输错5次的，继续锁定
		wrongCount = AppConstants.errorCount;
		// Example: with 5 errors and the last one three minutes ago, elapsedMillis is 180000,
		// below 600000, so the lockout runnable is posted.
		elapsedMillis = wrongCount >= 5 ? System.currentTimeMillis() - AppConstants.lastErrorTime : 0;
		if (wrongCount >= 5 && elapsedMillis >= 10 * 60 * 1000) {
			wrongCount = AppConstants.errorCount = 0;
			AppConstants.lastErrorTime = 0;
		} else if (wrongCount >= 5 && patternView.isEnabled()) {
			handler.post(lockoutRunnable);
		}
	}
}
