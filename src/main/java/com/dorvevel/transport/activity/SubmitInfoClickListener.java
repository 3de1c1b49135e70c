/*
 * Checks the self info form before SelfInfoActivity.submit: a name and a well-formed phone number
 * are always needed, and an ID card number too when step is not 0.
 */
package com.dorvevel.transport.activity;

import android.view.View;

import com.dorvevel.transport.util.StringUtils;

class SubmitInfoClickListener implements View.OnClickListener {

	final SelfInfoActivity activity;
	
	SubmitInfoClickListener(SelfInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String name = activity.nameEdit.getText().toString().trim();
		// 检查姓名
		if(StringUtils.isEmpty(name)){
			activity.hostActivity.showMessage("请先输入您姓名");
			return;
		}
		
		// 检查手机号
		if(StringUtils.isEmpty(activity.phoneEdit.getText().toString())){
			activity.hostActivity.showMessage("请先输入您的手机号");
			return;
		}
		if(!StringUtils.isPhoneNumber(activity.phoneEdit.getText().toString())){
			activity.hostActivity.showMessage("您输入的手机号格式有误");
			return;
		}
		
		if(activity.step != 0){
			// 检查身份证号
			if(StringUtils.isEmpty(activity.cardNoEdit.getText().toString())){
				activity.hostActivity.showMessage("输入的身份证格不能为空");
				return;
			}
			if(!StringUtils.isEmpty(activity.cardNoEdit.getText().toString()) && !StringUtils.isIdCard(activity.cardNoEdit.getText().toString())){
				activity.hostActivity.showMessage("您输入的身份证格式有误");
				return;
			}
		}	
		activity.submit();
	}
}
