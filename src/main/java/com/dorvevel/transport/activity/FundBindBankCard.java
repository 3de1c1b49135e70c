/*
 * Shows and submits the user's payout account: an Alipay account and name, or a bank card number
 * and bank name, plus the holder's name and ID card number. onCreate finds the views and attaches
 * the listeners and the card number watcher. It then posts to /openapi/getbankaccount/ straight
 * away, and BindBankCardInfoResponseHandler handles the reply. A submit tap is first gated on
 * alipayBound and bankBound. submitBinding then validates the fields in order and posts them to
 * /openapi/bindbankaccount/, and BindBankCardResponseHandler receives the reply together with the
 * loading dialog.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;

public class FundBindBankCard extends BaseActivity implements OnClickListener {
	private ImageButton backButton;
	EditText accountNameEditText;
	EditText idCardEditText;
	EditText alipayAccountEditText;
	EditText alipayNameEditText;
	EditText bankAccountEditText;
	private EditText bankCardField4EditText;
	EditText bankNameEditText;
	private EditText bankCardField6EditText;
	private Button submitButton;
	/**
	 * Both flags start empty, and this class only reads them. Until something sets them, a submit
	 * tap shows the retry message instead of sending. Each flag is compared with the exact string
	 * "true".
	 */
	String alipayBound = "";
	String bankBound = "";
	private String pageTag = "FundBindBankCard";
	/**
	 * Attached only to bankAccountEditText, in bindListeners.
	 */
	TextWatcher bankCardWatcher = new BankCardNumberWatcher(this);

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_bindbankcard_back);
		accountNameEditText = (EditText) findViewById(R.id.edittext_name);
		idCardEditText = (EditText) findViewById(R.id.edittext_idcard);
		alipayAccountEditText = (EditText) findViewById(R.id.edittext_bindbankcard_01);
		alipayNameEditText = (EditText) findViewById(R.id.edittext_bindbankcard_02);
		bankAccountEditText = (EditText) findViewById(R.id.edittext_bindbankcard_03);
		bankCardField4EditText = (EditText) findViewById(R.id.edittext_bindbankcard_04);
		bankNameEditText = (EditText) findViewById(R.id.edittext_bindbankcard_05);
		bankCardField6EditText = (EditText) findViewById(R.id.edittext_bindbankcard_06);
		submitButton = (Button) findViewById(R.id.button_maninfo_submit);
	}

	private void loadBankAccount() {
		AlertDialog loadDialog = HttpUtil.createLoadingDialog(this);
		RequestParams httpParams = new RequestParams();
		httpParams.put("mobileno", UserUtils.getPhoneNumber(this));
		HttpUtil.postWithSession(this, "/openapi/getbankaccount/", httpParams,
				new BindBankCardInfoResponseHandler(this, loadDialog));
	}

	/**
	 * Checks run top to bottom, and the first failure is shown through showMessage: name, ID card,
	 * ID format, at least one account field, then the chosen account pair. For example, an Alipay
	 * account with an empty Alipay name takes the Alipay branch and stops with the Alipay-name
	 * message. When both Alipay fields are filled, the bank fields are sent as they stand without
	 * being checked.
	 */
	private void submitBinding() {
		AlertDialog alertDialog;
		RequestParams params;
		if (StringUtils
				.isEmpty(String.valueOf(accountNameEditText.getText()))) {
			showMessage("请填写姓名");
		} else if (StringUtils
				.isEmpty(String.valueOf(idCardEditText.getText()))) {
			showMessage("请填写身份证号");
		} else if ((!String.valueOf(idCardEditText.getText()).contains("*"))
				&& (!StringUtils.isValidIdCard(String.valueOf(idCardEditText
						.getText())))) {
			// Reached only when the text has no * and fails isValidIdCard. A text containing *
			// skips the format check, so a masked value passes unchanged.
			showMessage("您输入的身份证格式有误");
		} else {
			// 非空验证
			if (StringUtils.isEmpty(String
					.valueOf(alipayAccountEditText.getText()))
					&& StringUtils.isEmpty(String
							.valueOf(alipayNameEditText.getText()))
					&& StringUtils.isEmpty(String
							.valueOf(bankAccountEditText.getText()))
					&& StringUtils.isEmpty(String
							.valueOf(bankNameEditText.getText()))
					&& StringUtils.isEmpty(String
							.valueOf(bankCardField6EditText.getText()))) {
				showMessage("请填写账号");
			} else {
				// With no Alipay data, the bank pair is required only if one of its two fields has
				// been started, and then both are needed.
				if (StringUtils.isEmpty(String.valueOf(alipayAccountEditText
						.getText()))
						&& StringUtils.isEmpty(String
								.valueOf(alipayNameEditText.getText()))) {
					if (!StringUtils.isEmpty(String
							.valueOf(bankAccountEditText.getText()))
							|| !StringUtils.isEmpty(String
									.valueOf(bankNameEditText.getText()))) {
						if (StringUtils.isEmpty(String
								.valueOf(bankAccountEditText.getText()))) {
							showMessage("请填写银行卡号");
							return;
						}
						if (StringUtils.isEmpty(String
								.valueOf(bankNameEditText.getText()))) {
							showMessage("请填写银行名称");
							return;
						}
					}
				} else {
					if (StringUtils.isEmpty(String.valueOf(alipayAccountEditText
							.getText()))) {
						showMessage("请填写支付宝账号");
						return;
					}
					if (StringUtils.isEmpty(String.valueOf(alipayNameEditText
							.getText()))) {
						showMessage("请填写支付宝姓名");
						return;
					}
				}
				// Every field is sent whether filled or not, and the holder's name goes out as
				// bankaccountname.
				alertDialog = HttpUtil.createLoadingDialog(this);
				params = new RequestParams();
				params.put("mobileno", UserUtils
						.getPhoneNumber(this));
				params.put("alipayaccount",
						alipayAccountEditText.getText().toString());
				params.put("alipayusername",
						alipayNameEditText.getText().toString());
				params.put("bankaccount",
						bankAccountEditText.getText().toString());
				params.put("bankaccountname", accountNameEditText.getText()
						.toString());
				params.put("bankname", bankNameEditText.getText().toString());
				params.put("idcard", idCardEditText.getText().toString());

				HttpUtil.postWithSession(this, "/openapi/bindbankaccount/", params,
						new BindBankCardResponseHandler(this, alertDialog));
			}
		}
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		bankAccountEditText.addTextChangedListener(bankCardWatcher);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == submitButton) {
			if (StringUtils.isEmpty(alipayBound)
					|| StringUtils.isEmpty(bankBound)) {
				showMessage("获取信息失败，请重新尝试");
			} else {
				// Editing is refused only when both flags are "true". If just one kind of account
				// is bound, the form can still be submitted.
				if (alipayBound.equals("true") && bankBound.equals("true")) {
					showMessage("您已绑定账号，不可修改");
				} else {
					submitBinding();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_bindbankcard);
		initViews();
		bindListeners();
		// Runs after bindListeners, so the fields and listeners already exist when the request
		// starts.
		loadBankAccount();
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
