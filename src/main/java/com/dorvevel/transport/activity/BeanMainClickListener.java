/*
 * Keeps a reference to TransportBeanMain; its onClick takes no action for any view.
 */
package com.dorvevel.transport.activity;

import android.view.View;

/**
 * 油豆界面单击事件监听器
 */
class BeanMainClickListener implements View.OnClickListener
{
	final TransportBeanMain beanMain;
	BeanMainClickListener(TransportBeanMain activity)
	{
		this.beanMain = activity;
	}
	
	@Override
	public void onClick(View v)
	{
	}
}
