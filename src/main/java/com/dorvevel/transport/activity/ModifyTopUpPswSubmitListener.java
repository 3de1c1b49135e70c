/*
 * Validates the pay-password form when submit is clicked. The three fields are trimmed and checked
 * in order: old password, new password, confirmation, then whether new and confirmation match.
 * Only the first failed check shows a message, and changePayPassword runs only when all checks
 * pass.
 */
package com.dorvevel.transport.activity;

import android.view.View;

import com.dorvevel.transport.util.StringUtils;

/**
 * 提交事件监听。
 */
class ModifyTopUpPswSubmitListener implements View.OnClickListener {

	final ModifyTransportBeansTopUpPswActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	ModifyTopUpPswSubmitListener(ModifyTransportBeansTopUpPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String oldPsw = String.valueOf(activity.oldPasswordEdit.getText()).trim();
		String newPsw = String.valueOf(activity.newPasswordEdit.getText()).trim();
		String confirmPsw = String.valueOf(activity.confirmPasswordEdit.getText()).trim();

		if (StringUtils.isEmpty(oldPsw)) {
			activity.showMessage("请输入旧支付密码");
		} else if (StringUtils.isEmpty(newPsw)) {
			activity.showMessage("请输入新支付密码");
		}  else if (StringUtils.isEmpty(confirmPsw)) {
			activity.showMessage("请再次输入新支付密码");
		} else if (!newPsw.equals(confirmPsw)) {
			activity.showMessage("两次输入的新支付密码不一致");
		} else {
			// Both values are already trimmed, so leading and trailing spaces never reach the
			// request.
			activity.changePayPassword(oldPsw, newPsw);
		}
	}
}
