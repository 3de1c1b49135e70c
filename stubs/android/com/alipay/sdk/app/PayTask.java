// Stand-in for the Alipay SDK, which is not served: no payment is made. pay() answers "cancelled" (6001) in
// the SDK's result form; only a test may make it answer paid (9000), by calling setAnswerPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean answerPaid;

	/**
	 * Ignores the activity, which the SDK uses for its pay screen.
	 */
	public PayTask(Activity activity) {
	}

	/** 仅供测试调用，应用和启动代码均不调用 */
	public static void setAnswerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	public String pay(String payInfo) {
		if (answerPaid) {
			return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
