// Stand-in for the UMPay quick-pay SDK, which is not served: no payment is made. The answer goes back to the
// calling activity's onActivityResult under the given request code, as the SDK's pay screen does: "1001"
// (not paid) by default; only a test may make it answer paid ("0000"), by calling setAnswerPaidForTest(true).
package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UmpayQuickPay {
	private static boolean answerPaid;

	/** 仅供测试调用，应用和启动代码均不调用 */
	public static void setAnswerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	public static void requestPayWithBind(final Activity activity, String tradeNo, String cardType,
			String bankName, String userId, UmpPayInfoBean payInfo, final int requestCode) {
		// tradeNo comes back as orderId, but cardType, bankName, userId and payInfo are never
		// read; the SDK passes them to its pay screen.
		final Intent data = new Intent();
		data.putExtra("orderId", tradeNo);
		if (answerPaid) {
			data.putExtra("umpResultCode", "0000");
		} else {
			data.putExtra("umpResultCode", "1001");
			data.putExtra("umpResultMessage", "支付未完成");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method onResult = Activity.class.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					onResult.setAccessible(true);
					onResult.invoke(activity, requestCode, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
