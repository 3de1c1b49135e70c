/*
 * Checks the login form in order: phone present, phone format, code present, agreement checked.
 * The first failed check shows a toast, and only a form that passes all four reaches register.
 */
package com.dorvevel.transport.fragment;

import android.view.View;

import com.dorvevel.transport.util.StringUtils;

class LoginSubmitClickListener implements View.OnClickListener {
	final LoginFragment fragment;

	LoginSubmitClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(fragment.phoneEdit.getText().toString())) {
			fragment.showToast("请先输入您的手机号");
		} else if (!StringUtils.isPhoneNumber(fragment.phoneEdit.getText().toString())) {
			fragment.showToast("您输入的手机号格式有误");
		} else if (StringUtils.isEmpty(fragment.codeEdit.getText().toString())) {
			fragment.showToast("请先输入您的验证码");
		} else if (!fragment.agreeCheckBox.isChecked()) {
			fragment.showToast("请先阅读许可协议");
		} else {
			fragment.register();
		}
	}
}
