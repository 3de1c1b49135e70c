/*
 * Opens the insurance page, but while the pay password flag reads "true" it sends the user to set
 * a pay password first.
 */
package com.dorvevel.transport.activity;

import android.content.Intent;
import android.view.View;

import com.dorvevel.transport.util.UserUtils;

class TransportBeanInsuranceClickListener implements View.OnClickListener {

	final TransportBeanMain activity;
	
	TransportBeanInsuranceClickListener(TransportBeanMain activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (UserUtils.getPayPswFlag(activity.getApplicationContext()).equals("true")) {
			Intent intent = new Intent(activity, SetTransportBeansTopUpPswActivity.class);
			// PSD "3" marks the insurance page as the caller; the top-up listener sends "1".
			intent.putExtra("PSD", "3"); 
			activity.startActivity(intent);// 跳转到设置支付密码
		} else {
			activity.openActivity(NotInsuranceActivity.class);
		}		
	}

}
