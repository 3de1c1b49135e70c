/*
 * Rewrites activity.counterView after every edit with the current length over 200, so 37
 * characters show "37/200"; the other two TextWatcher callbacks do nothing.
 */
package com.dorvevel.transport.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 投诉内容字数：内容变化时把已输入字数（上限 200，见布局的 maxLength）显示在计数框上
 */
class ContentWatcher implements TextWatcher {
	final ComplaintsActivity activity;

	ContentWatcher(ComplaintsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.counterView.setText(s.length() + "/200");
	}
}
