/*
 * Loads integrity data for IntegrityActivity. parseResponse maps the body onto an IntegrityBean
 * with Gson. onSuccess then closes the activity's loading dialog and passes the bean to
 * showIntegrity only when its resid is 0. A failed request also closes the dialog and shows a
 * connection-failure toast.
 */
package com.dorvevel.transport.activity;

import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.IntegrityBean;
import com.dorvevel.transport.util.LogUtils;
import com.dorvevel.transport.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.apache.http.Header;

/**
 * Http请求响应接口。
 */
class IntegrityResponseHandler extends
		com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {

	final IntegrityActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	IntegrityResponseHandler(IntegrityActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object parseResponse(String content, boolean isFailure) {
		Gson gson = new Gson();
		IntegrityBean bean = null;
		try {
			// Malformed JSON is logged and leaves bean null, so onSuccess takes its null branch
			// and does not crash.
			bean = gson.fromJson(content, IntegrityBean.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			LogUtils.error("IntegrityActivity", e.toString());
		}
		LogUtils.debug("IntegrityActivity", String.valueOf(bean));
		return bean;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object object) {
		NetworkUtils.dismissDialog(activity.loadingDialog);
		LogUtils.debug("IntegrityActivity", "onSuccess:" + rawJsonResponse);
		if (object != null) {
			IntegrityBean bean = (IntegrityBean) object;
			LogUtils.debug("IntegrityActivity", "onSuccess , resmsg:" + bean.getResmsg());
			// A nonzero resid is ignored without any message to the user; the server message is
			// only logged above.
			if (bean.getResid() == 0) {
				activity.showIntegrity(bean);
			}
		} else {
			LogUtils.debug("IntegrityActivity", "onSuccess:rawJsonResponse == null");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonResponse,
                          Object object) {
		NetworkUtils.dismissDialog(activity.loadingDialog);
		activity.showToast(R.string.connect_failure);
	}

}
