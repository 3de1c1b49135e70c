/*
 * Runs the phone-number login and registration screen: views are found in initViews, and initData
 * wires up the click listeners and a 60-second countdown timer. The listeners check the input and
 * call requestRegisterCode, requestVoiceCode or register, each of which posts the phone field to
 * the server and passes a loading dialog to its callback. After a successful register,
 * RegisterCallback calls sendForgotPassword, reportStatistics and hideKeyboard on this fragment.
 * Those listeners and callbacks read the package-level fields directly.
 */
package com.dorvevel.transport.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseApplication;
import com.dorvevel.transport.base.BaseFragment;
import com.dorvevel.transport.push.UploadLocation;
import com.dorvevel.transport.util.DeviceInfo;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class LoginFragment extends BaseFragment {
	Button getCodeButton;
	EditText feedbackEdit;
	private TextView getCodeText;
	private ImageButton backButton;
	EditText phoneEdit;
	EditText codeEdit;
	CheckBox agreeCheckBox;
	/**
	 * Created in initData with a 60 000 ms span and 1 000 ms ticks, which gives 60 steps.
	 * onDestroy cancels it.
	 */
	CodeCountDownTimer countDownTimer;
	private TextView agreementText;
	private Button submitButton;
	private String tag = "LoginFragment";

	/**
	 * An empty number skips the request. The user's stored phone is sent as mobileno and the given
	 * number as fmobileno, along with the last known location.
	 */
	void sendForgotPassword(String fmobileno) {
		if (!StringUtils.isEmpty(fmobileno)) {
			RequestParams params = new RequestParams();
			params.put("mobileno", UserUtils.getPhoneNumber(getActivity()));
			params.put("fmobileno", fmobileno);
			params.put("lat", UploadLocation.latitude);
			params.put("lng", UploadLocation.longitude);

			HttpUtil.postWithSession(getActivity(), "/openapi/fpassword/", params, new ForgetPasswordCallback(this));
		}
	}

	/**
	 * Uses the application context rather than the activity, so this request does not depend on
	 * the fragment's activity.
	 */
	final void requestAppVersion() {
		RequestParams params = new RequestParams();
		params.put("mobileno", UserUtils.getPhoneNumber(BaseApplication.getAppContext()));
		params.put("apptype", 0);
		params.put("verid", NetworkUtils.getVersionName(BaseApplication.getAppContext()));

		HttpUtil.postWithSession(BaseApplication.getAppContext(), "/openapi/getappver/", params,
				new AppVersionCallback(this));
	}

	@Override
	public void initViews() {
		getCodeButton = (Button) findView(R.id.button_login_getcode);
		submitButton = (Button) findView(R.id.button_login_submit);
		backButton = (ImageButton) findView(R.id.imagebutton_login_back);
		phoneEdit = (EditText) findView(R.id.editview_login_phonenumber);
		codeEdit = (EditText) findView(R.id.editview_login_authcode);
		getCodeText = (TextView) findView(R.id.textview_login_getcode);
		agreementText = (TextView) findView(R.id.textview_login_agreement);
		agreeCheckBox = (CheckBox) findView(R.id.checkbox_login);
		// The agreement box starts checked, so submit passes that check unless the user clears it.
		agreeCheckBox.setChecked(true);
		feedbackEdit = (EditText) findView(R.id.editview_feedback);
		feedbackEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		// A phone number saved from an earlier login is filled in.
		if (!StringUtils.isEmpty(UserUtils.getPhoneNumber(getActivity()))) {
			phoneEdit.setText(UserUtils.getPhoneNumber(getActivity()));
		}
	}

	@Override
	public void initData() {

		countDownTimer = new CodeCountDownTimer(this, 60 * 1000, 1000);

		submitButton.setOnClickListener(new LoginSubmitClickListener(this));

		getCodeButton.setOnClickListener(new GetCodeClickListener(this));

		getCodeText.setOnClickListener(new VoiceCodeClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));

		agreementText.setOnClickListener(new AgreementClickListener(this));
	}

	public void requestRegisterCode() {
		// The loading dialog is created here and passed to ValidateCodeCallback with the request.
		final AlertDialog progressDialog = HttpUtil.createLoadingDialog(getActivity());

		RequestParams params = new RequestParams();
		// Sends the phone field as typed; GetCodeClickListener has already checked its format.
		params.put("mobileno", phoneEdit.getText().toString());
		params.put("lat", UploadLocation.latitude);
		params.put("lng", UploadLocation.longitude);
		params.put("channel", DeviceInfo.getChannel(getActivity()));

		HttpUtil.postWithSession(getActivity(), "/openapi/getregister/", params, new ValidateCodeCallback(this,
				progressDialog));
	}

	public void requestVoiceCode() {
		final AlertDialog progressDialog = HttpUtil.createLoadingDialog(getActivity());

		RequestParams params = new RequestParams();
		params.put("mobileno", phoneEdit.getText().toString());

		HttpUtil.postWithSession(getActivity(), "/openapi/msgCalls/", params, new SubmitCodeCallback(this,
				progressDialog));
	}

	/**
	 * Sends the device brand, model, channel, OS version and installed app names. RegisterCallback
	 * calls it after a successful registration.
	 */
	public void reportStatistics() {
		RequestParams params = new RequestParams();
		params.put("brand", DeviceInfo.getBrand());
		params.put("models", DeviceInfo.getModel());
		params.put("channel", DeviceInfo.getChannel(getActivity()));
		params.put("verid", DeviceInfo.getOsVersion());

		params.put("programs", DeviceInfo.getInstalledAppNames(getActivity()));
		HttpUtil.postWithSession(getActivity(), "/openapi/statisticsAcquisition/", params, new CheckResultCallback(this));
	}

	/**
	 * Submits the phone number and the typed code. LoginSubmitClickListener calls it only after
	 * all of its checks pass.
	 */
	public void register() {
		final AlertDialog progressDialog = HttpUtil.createLoadingDialog(getActivity());

		RequestParams params = new RequestParams();
		params.put("mobileno", phoneEdit.getText().toString());
		params.put("identcode", codeEdit.getText().toString());
		params.put("lat", UploadLocation.latitude);
		params.put("lng", UploadLocation.longitude);

		HttpUtil.postWithSession(getActivity(), "/openapi/register/", params, new RegisterCallback(this,
				progressDialog));
	}

	void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (getActivity().getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_login);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on initData having created the timer before the fragment is destroyed.
		countDownTimer.cancel();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
	}
}
