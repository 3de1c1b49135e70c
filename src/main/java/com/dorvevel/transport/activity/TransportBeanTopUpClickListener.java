/*
 * Opens the transport bean top-up page, unless the pay password flag reads "true", in which case
 * the set pay password screen opens first.
 */
package com.dorvevel.transport.activity;

import android.content.Intent;
import android.view.View;

import com.dorvevel.transport.util.UserUtils;

class TransportBeanTopUpClickListener implements View.OnClickListener {

	final TransportBeanMain activity;
	
	TransportBeanTopUpClickListener(TransportBeanMain activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (UserUtils.getPayPswFlag(activity.getApplicationContext()).equals("true")) {
			Intent intent = new Intent(activity, SetTransportBeansTopUpPswActivity.class);
			// PSD "1" marks the top-up page as the caller; the insurance listener sends "3".
			intent.putExtra("PSD", "1");
			activity.startActivity(intent);// 跳转到设置支付密码
		} else {
			activity.openActivity(TransportBeansTopUpActivity.class);
		}
	}
	
}
