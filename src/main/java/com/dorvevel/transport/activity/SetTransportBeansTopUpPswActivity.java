/*
 * Screen for setting the payment password. onCreate finds the two password fields and the buttons,
 * then binds the listeners; the submit listener is a TopUpPswSubmitClickListener that receives
 * this activity. requestSetPassword sends the encoded password together with the stored phone
 * number.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;

public class SetTransportBeansTopUpPswActivity extends BaseActivity {

	private final String pageName = "SetTransportBeansTopUpPswActivity";

	private ImageButton backButton;
	EditText passwordEdit, confirmPasswordEdit;
	private Button submitButton;

	/**
	 * Starts as "1"; onResume replaces it with the PSD intent extra when that extra is non-empty
	 * and otherwise keeps the value it has.
	 */
	String nextPage = "1";

	/**
	 * The password goes through StringUtils.encodePassword before it is sent;
	 * SetTopUpPswResponseHandler gets the reply and the loading dialog.
	 */
	void requestSetPassword(final String password) {
		final AlertDialog progressDialog = HttpUtil
				.createLoadingDialog(SetTransportBeansTopUpPswActivity.this);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("password",
				StringUtils.encodePassword(password));
		params.put("mobile", UserUtils.getPhoneNumber(context));

		HttpUtil.postWithSession(SetTransportBeansTopUpPswActivity.this,
				"/openapi/setpaypassword/", params,
				new SetTopUpPswResponseHandler(this, progressDialog));
	}

	// 查找界面控件
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.top_up_psw_back_imgbtn);
		passwordEdit = (EditText) findViewById(R.id.top_up_psw_et1);
		confirmPasswordEdit = (EditText) findViewById(R.id.top_up_psw_et2);
		submitButton = (Button) findViewById(R.id.submmit_top_up_psw_btn);
	}

	// 绑定点击监听
	public void initListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		submitButton.setOnClickListener(new TopUpPswSubmitClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_top_up_set_psw);
		// Views must be found before initListeners sets listeners on them.
		initViews();
		initListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The extra is read again on every resume, so the value follows the intent the activity
		// holds at that moment.
		if (!StringUtils.isEmpty(getIntent().getStringExtra("PSD"))) {
			nextPage = getIntent().getStringExtra("PSD");
		}
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
