/*
 * Asks for the current password and sends its encoded form to /openapi/checkpaypassword/, showing
 * a loading dialog while the request runs. onCreate sets the layout and finds the views. It then
 * gives each clickable view its own listener object built with this activity, and finally
 * publishes the instance in a static field. checkPassword is package-private and is not called
 * within this class.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;

public class ForgetGesturePswActivity extends BaseActivity {
	private ImageButton backButton;
	private Button submitButton;
	private TextView forgetPswTextView;
	private String pageTag = "ForgetGesturePswActivity";
	/**
	 * Holds the most recently created instance. It is assigned last in onCreate, after the views
	 * are bound, and this class never resets it.
	 */
	public static ForgetGesturePswActivity instance = null;
	EditText pswEditText;

	/**
	 * Only the encoded form of the password goes into the request. The loading dialog is handed to
	 * ForgetGesturePswResponseHandler together with it.
	 */
	void checkPassword(String password) {
		AlertDialog alertDialog = HttpUtil.createLoadingDialog(this);
		RequestParams httpParams = new RequestParams();
		httpParams.put("password", StringUtils.encodePassword(password));
		HttpUtil.postWithSession(this, "/openapi/checkpaypassword/", httpParams,
				new ForgetGesturePswResponseHandler(this, alertDialog));
	}

	/**
	 * Only finds the views. bindListeners dereferences them, so this must run first.
	 */
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_back);
		pswEditText = (EditText) findViewById(R.id.et_top_up_psw);
		forgetPswTextView = (TextView) findViewById(R.id.forget_top_up_psw_tv);
		submitButton = (Button) this.findViewById(R.id.bt_submmit);

	}

	public void bindListeners() {

		// Each listener is a separate object built with this activity rather than the activity
		// itself, so there is no onClick here that routes by view id.
		backButton.setOnClickListener(new BackClickListener(this));

		forgetPswTextView.setOnClickListener(new ModifyPswClickListener(this));
		submitButton.setOnClickListener(new VerifyPswClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_gesture_psw);

		initViews();
		bindListeners();
		instance = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageTag);
		MobclickAgent.onResume(this);
	}
}
