/*
 * When a dialog button is pressed, calls GoodsDetailActivity.showContactDialog with the view and
 * phone bean this listener was built with. A choice in one dialog therefore leads to the contact
 * dialog for the same phone data.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;
import android.view.View;

import com.dorvevel.transport.bean.GoodsDetailPhonesBean;

// 查看联系电话 选择dialog 控件监听
class PhoneDialogClickListener implements DialogInterface.OnClickListener {
	final GoodsDetailActivity activity;
	private final GoodsDetailPhonesBean phoneBean;
	private final View view;

	PhoneDialogClickListener(GoodsDetailActivity activity, View view, GoodsDetailPhonesBean phoneBean) {
		this.activity = activity;
		this.view = view;
		this.phoneBean = phoneBean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showContactDialog(view, phoneBean);
	}
}
