/*
 * Runs PayTask.pay with the prepared order string on whatever thread executes this Runnable. It
 * then forwards the raw result string to the top-up activity's messageHandler as a Message whose
 * what is 6. Result handling happens in that handler, not here.
 */
package com.dorvevel.transport.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable
{
	final TransportBeansTopUpActivity topUpActivity;
	private final String payInfo;
	AlipayRunnable(TransportBeansTopUpActivity activity, String payInfo)
	{
		this.topUpActivity = activity;
		this.payInfo = payInfo;
	}
	
	@Override
	public void run()
	{
		PayTask alipay = new PayTask(topUpActivity);
		String result = alipay.pay(payInfo);
		
		Message msg = new Message();
		msg.what = 6;
		msg.obj = result;
		topUpActivity.messageHandler.sendMessage(msg);
	}
}
