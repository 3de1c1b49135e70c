package com.dorvevel.transport.activity;

import android.view.View;

import com.dorvevel.transport.util.StringUtils;

/**
 * 获取输入焦点后，若输入框内容为0则清空。
 */
class MyCarFocusListener implements View.OnFocusChangeListener {

	final MyCarActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarFocusListener(MyCarActivity activity) {
		this.activity = activity;
	}

	/**
	 * A zero volume is cleared on focus so typing starts fresh; for example, "0.00" is cleared
	 * too. parseDouble runs only on text that StringUtils.isNumeric accepts.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (StringUtils.isNumeric(activity.volumeEdit.getText().toString())) {
				if (Double.parseDouble(activity.volumeEdit.getText().toString()) == 0.0) {
					activity.volumeEdit.setText("");
				}
			}
		}
	}
}
