package com.dorvevel.transport.activity;

import android.content.Intent;
import android.view.View;

import com.dorvevel.transport.R;
import com.dorvevel.transport.util.StringUtils;

class InsurancePayClickListener implements View.OnClickListener {

	final InsurancePayActivity activity;
	
	InsurancePayClickListener(InsurancePayActivity insurancePayActivity) {
		this.activity = insurancePayActivity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.btn_pay://确认支付，先检查是否输入了支付密码

			// An empty password stops here with a prompt, so payInsurance() is reached only with a
			// password entered.
			if (StringUtils.isEmpty(activity.payPasswordView.getPassword())) {
				activity.showMessage("请输入支付密码");
				return;
			}
			
			activity.payInsurance();
			break;
		case R.id.forget_top_up_psw_tv://忘记支付密码，跳转至修改支付密码界面

			Intent intent = new Intent(activity,ModifyTransportBeansTopUpPswActivity.class);
			// modify_flag is passed as an int extra.
			intent.putExtra("modify_flag", 0);
			activity.startActivity(intent);

			break;
		}

	}

}
