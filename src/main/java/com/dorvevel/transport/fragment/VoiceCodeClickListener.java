/*
 * Runs the same phone checks as the code button, but a valid number goes to requestVoiceCode,
 * which posts to /openapi/msgCalls/.
 */
package com.dorvevel.transport.fragment;

import android.view.View;

import com.dorvevel.transport.util.StringUtils;

class VoiceCodeClickListener implements View.OnClickListener {
	final LoginFragment fragment;

	VoiceCodeClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(fragment.phoneEdit.getText().toString())) {
			fragment.showToast("请先输入您的手机号");
		} else if (!StringUtils.isPhoneNumber(fragment.phoneEdit.getText().toString())) {
			fragment.showToast("您输入的手机号格式有误");
		} else {
			fragment.requestVoiceCode();
		}
	}
}
