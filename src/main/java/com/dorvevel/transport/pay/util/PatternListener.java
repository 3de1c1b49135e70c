package com.dorvevel.transport.pay.util;

import java.util.List;

//当绘制手势密码时，能够监听绘制事件的监听类
public interface PatternListener {
	// 开始绘制
	void onPatternStart();

	// 绘制完成
	void onPatternComplete(List<Cell> pattern);

	// 绘制停止
	void onPatternStop();

	// 绘制处理
	void onPatternProgress(List<Cell> pattern);
}
