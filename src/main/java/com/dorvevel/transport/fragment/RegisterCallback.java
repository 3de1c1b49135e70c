/*
 * Completes registration. The reply is parsed into a LoginSuccessBean, and on resid 0 the session
 * is stored and a chain of follow-up calls runs before the login activity closes. Any other resid
 * shows the server's resmsg, and a transport failure shows a generic toast. Both paths dismiss the
 * loading dialog.
 */
package com.dorvevel.transport.fragment;

import android.app.AlertDialog;

import com.dorvevel.transport.bean.LoginSuccessBean;
import com.dorvevel.transport.pay.util.DbManager;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cn.jpush.android.api.JPushInterface;

import org.apache.http.Header;

class RegisterCallback extends BaseJsonHttpResponseHandler<Object> {
	final LoginFragment fragment;
	private final AlertDialog progressDialog;

	RegisterCallback(LoginFragment fragment, AlertDialog progressDialog) {
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}

	@Override
	protected Object parseResponse(String content, boolean isFailure) {
		Gson gson = new Gson();
		LoginSuccessBean loginSuccess = null;
		try {
			// Malformed JSON is logged and yields null, and then onSuccess only dismisses the
			// dialog.
			loginSuccess = gson.fromJson(content, LoginSuccessBean.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return loginSuccess;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content, Object response) {
		progressDialog.dismiss();
		if (response != null) {
			LoginSuccessBean loginSuccess = (LoginSuccessBean) response;
			if (loginSuccess.getResid() == 0) {
				// The test flag from this reply is stored first and isTestMode is checked right
				// after, which chooses between test and live session storage.
				UserUtils.setTestPermission(fragment.getActivity(), loginSuccess.getIs_test());
				if (UserUtils.isTestMode(fragment.getActivity())) {// 测试时使用
					UserUtils.saveTestSession(fragment.getActivity(), fragment.phoneEdit.getText()
							.toString(), loginSuccess.getSessionid(), loginSuccess.getUserid());
				} else {// 上线后使用此
					UserUtils.saveSession(fragment.getActivity(), fragment.phoneEdit.getText().toString(),
							loginSuccess.getSessionid(), loginSuccess.getUserid());
					UserUtils.saveCustomServer(fragment.getActivity(), loginSuccess.getIstest_path());
				}
				/**
				 * 极光推送
				 */
				JPushInterface.setAlias(fragment.getActivity(), loginSuccess.getUserid(), null);
				// The alias time is set one second after the current time.
				NetworkUtils
						.setAliasTime(fragment.getActivity(), System.currentTimeMillis() + 1000);
				// The trimmed feedback field is passed on. When it is empty, sendForgotPassword
				// sends nothing.
				String inviteMobile = String.valueOf(fragment.feedbackEdit.getText()).trim();

				fragment.sendForgotPassword(inviteMobile);
				UserUtils.setSearchContent(fragment.getActivity(), "");

				/**
				 * 信息费接口 加载数据库
				 */
				DbManager.initDatabase(fragment.getActivity());
				/**
				 * 注册后调用引流接口
				 */

				fragment.reportStatistics();
				// The keyboard is hidden while the activity still exists, and then the activity is
				// finished.
				fragment.hideKeyboard();
				fragment.getActivity().finish();
			} else {
				fragment.showToast(loginSuccess.getResmsg());
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object response) {
		fragment.showToast("请求失败，请稍后再试");

		progressDialog.dismiss();
	}
}
