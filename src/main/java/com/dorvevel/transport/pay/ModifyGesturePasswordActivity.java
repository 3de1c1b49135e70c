/*
 * Runs a small state machine over LockPatternView callbacks to set or change the gesture password
 * kept by Database. onCreate picks the starting step from isPatternSet. Each completed drawing
 * either checks the old pattern, records the first new one, or compares the second with the first
 * and saves it. Wrong old patterns count against AppConstants.errorCount and lastErrorTime, which
 * the unlock screen also uses.
 */
package com.dorvevel.transport.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvevel.transport.AppConstants;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.pay.util.Cell;
import com.dorvevel.transport.pay.util.Database;
import com.dorvevel.transport.pay.util.DbManager;
import com.dorvevel.transport.pay.util.LockPatternView;
import com.dorvevel.transport.pay.util.PatternListener;

import java.util.List;

/**
 * 设置/修改手势密码：已有手势密码时先验证原手势，再两次绘制新手势
 */
public class ModifyGesturePasswordActivity extends BaseActivity implements PatternListener {
	private LockPatternView patternView;
	private TextView messageText;
	private Database database;
	private List<Cell> firstPattern;
	// 0：验证原手势；1：绘制新手势；2：再次绘制新手势
	private int step;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_password);
		// The shared counter is checked before any view setup, so a screen opened after five
		// errors closes at once.
		if (AppConstants.errorCount >= 5) {
			showMessage("您已5次输错密码，请10分钟后再试");
			finish();
			return;
		}
		((TextView) findViewById(R.id.tv_gesture_title)).setText("设置手势密码");
		findViewById(R.id.tv_forget_gesture).setVisibility(View.GONE);
		findViewById(R.id.tv_modify_gesture).setVisibility(View.GONE);
		patternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
		messageText = (TextView) findViewById(R.id.tv_gesture_message);
		patternView.setOnPatternListener(this);
		// getInstance creates the manager and the Database on first use, so this works even
		// without an earlier initDatabase call.
		database = DbManager.getInstance(getApplication()).getDatabase();
		step = database.isPatternSet() ? 0 : 1;
		messageText.setText(step == 0 ? "请绘制原手势密码" : "请绘制新手势密码");
	}

	@Override
	public void onPatternComplete(List<Cell> pattern) {
		patternView.clearPattern();
		if (step == 0 && !database.verifyPattern(pattern)) {
			// 与解锁共用错误次数，输错5次时回到解锁界面锁定
			AppConstants.errorCount++;
			AppConstants.lastErrorTime = System.currentTimeMillis();
			if (AppConstants.errorCount >= 5) {
				showMessage("您已5次输错密码，请10分钟后再试");
				finish();
			}
			messageText.setText("原手势密码错误，还可以再输入" + (5 - AppConstants.errorCount) + "次");
		} else if (step == 0) {
			AppConstants.errorCount = 0;
			step = 1;
			messageText.setText("请绘制新手势密码");
		} else if (pattern.size() < 4) {
			messageText.setText("至少连接4个点，请重新绘制");
		} else if (step == 1) {
			firstPattern = pattern;
			step = 2;
			messageText.setText("请再次绘制新手势密码");
		} else if (!pattern.equals(firstPattern)) {
			step = 1;
			messageText.setText("两次绘制的手势密码不一致，请重新绘制");
		} else if (database.savePattern(pattern)) {
			showMessage("手势密码设置成功");
			finish();
		}
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternStop() {
	}

	@Override
	public void onPatternProgress(List<Cell> pattern) {
	}
}
