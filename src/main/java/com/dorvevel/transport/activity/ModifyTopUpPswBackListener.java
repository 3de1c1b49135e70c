/*
 * Closes ModifyTransportBeansTopUpPswActivity when the control this listener is attached to is
 * clicked; nothing is submitted.
 */
package com.dorvevel.transport.activity;

import android.view.View;

/**
 * 返回事件监听。
 */
class ModifyTopUpPswBackListener implements View.OnClickListener {

	final ModifyTransportBeansTopUpPswActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	ModifyTopUpPswBackListener(ModifyTransportBeansTopUpPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
