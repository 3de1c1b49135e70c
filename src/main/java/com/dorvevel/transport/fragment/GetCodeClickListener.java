/*
 * Checks the phone field before asking for a registration code. An empty or malformed number gets
 * a toast, and only a valid number reaches requestRegisterCode.
 */
package com.dorvevel.transport.fragment;

import android.view.View;

import com.dorvevel.transport.util.StringUtils;

class GetCodeClickListener implements View.OnClickListener {
	final LoginFragment fragment;

	GetCodeClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(fragment.phoneEdit.getText().toString())) {
			fragment.showToast("请先输入您的手机号");
		} else if (!StringUtils.isPhoneNumber(fragment.phoneEdit.getText().toString())) {
			fragment.showToast("您输入的手机号格式有误");
		} else {
			fragment.requestRegisterCode();
		}
	}
}
