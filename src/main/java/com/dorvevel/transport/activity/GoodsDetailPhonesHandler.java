/*
 * Fetches contact phone data for a goods detail and chooses which dialog GoodsDetailActivity
 * shows. parseResponse logs the body and converts it with Gson to a GoodsDetailPhonesBean, giving
 * null when the JSON is malformed. onSuccess closes the loading dialog and, for resid 0, shows the
 * no-car dialog when havecar is "0" or the contact dialog otherwise. A non-zero resid shows resmsg
 * as a long toast.
 */
package com.dorvevel.transport.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorvevel.transport.bean.GoodsDetailPhonesBean;
import com.dorvevel.transport.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.apache.http.Header;

//联系电话 接口实现
class GoodsDetailPhonesHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {
	final GoodsDetailActivity activity;
	/**
	 * The view the request was started from, passed unchanged to whichever dialog is shown.
	 */
	private final View anchorView;

	GoodsDetailPhonesHandler(GoodsDetailActivity activity, View anchorView) {
		super();
		this.activity = activity;
		this.anchorView = anchorView;
	}

	@Override
	protected Object parseResponse(String responseBody, boolean isFailure) {
		LogUtils.log("HttpUtil", responseBody);
		Gson gson = new Gson();
		GoodsDetailPhonesBean bean = null;
		try {
			bean = gson.fromJson(responseBody, GoodsDetailPhonesBean.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			Log.e("GoodsDetailActivity", e.toString());
		}
		return bean;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody,
			Object data) {
		// The loading dialog is closed before the null check, so a malformed reply still closes
		// it.
		if (activity.phonesLoadingDialog != null)
			activity.phonesLoadingDialog.dismiss();
		
		// A null bean, from malformed JSON, leaves the user with no further feedback.
		if (data != null) {
			final GoodsDetailPhonesBean bean = (GoodsDetailPhonesBean) data;
			if (bean.getResid() == 0) {
				if ("0".equals(bean.getHavecar())) {
					activity.showNoCarDialog(anchorView, bean);
				} else {
					activity.showContactDialog(anchorView, bean);
				}
			} else {
				Toast.makeText(activity, bean.getResmsg(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable error, String responseBody, Object data) {
		if (activity.phonesLoadingDialog != null)
			activity.phonesLoadingDialog.dismiss();
	}
}
