/*
 * Checks the two pay password fields before asking the activity to set the password; both trimmed
 * values must be non-empty and equal.
 */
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
		String password = String.valueOf(activity.passwordEdit.getText()).trim();
		String confirmPassword = String.valueOf(activity.confirmPasswordEdit.getText()).trim();
		
		if(StringUtils.isEmpty(password)){
			activity.showMessage("请输入支付密码");
			return;
		}
		
		if(StringUtils.isEmpty(confirmPassword)){
			activity.showMessage("请再次输入支付密码");
			return;
		}
		
		// Equality is checked after trimming, so 1234 and " 1234 " count as the same password;
		// only the trimmed value is sent.
		if(!password.equals(confirmPassword)){
			activity.showMessage("两次输入的支付密码不一致");
			return;
		}
		
		activity.requestSetPassword(password);
	}
	
}
