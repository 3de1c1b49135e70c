package com.dorvevel.transport.activity;

import android.view.View;

import com.dorvevel.transport.util.StringUtils;

class TopUpPswSubmitClickListener implements View.OnClickListener {

	final SetTransportBeansTopUpPswActivity activity;
	
	TopUpPswSubmitClickListener(SetTransportBeansTopUpPswActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Both entries are trimmed, so passwords that differ only in outer spaces count as equal.
		String psw1 = String.valueOf(activity.pswEdit1.getText()).trim();
		String psw2 = String.valueOf(activity.pswEdit2.getText()).trim();
		
		if(StringUtils.isEmpty(psw1)){
			activity.showMessage("请输入支付密码");
			return;
		}
		
		if(StringUtils.isEmpty(psw2)){
			activity.showMessage("请再次输入支付密码");
			return;
		}
		
		if(!psw1.equals(psw2)){
			activity.showMessage("两次输入的支付密码不一致");
			return;
		}
		
		// Reached only when both entries are non-empty and match.
		activity.requestSetPassword(psw1);
	}
	
}
