/*
 * Shows the insurance terms for one order and submits the order for an area check once the user
 * ticks the agreement box. The order number arrives in the "billNo" extra. Each of the five clause
 * rows gets its own listener built with this activity, and the submit button posts the order
 * through verifyArea.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.UserUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class InsuranceClauseActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backButton;

	private LinearLayout insureNoticeLayout;
	private LinearLayout notProtectListLayout;
	private LinearLayout claimsNoticeLayout;
	private LinearLayout cargoClauseLayout;
	private LinearLayout accidentClauseLayout;

	private Button submitButton;

	private CheckBox agreeCheckBox;

	/**
	 * Read from the "billNo" extra in onCreate; it is null if the extra is absent and is passed on
	 * unchanged.
	 */
	private String billNo;

	private String pageName = "InsuranceClauseActivity";

	private void initViews() {
		// 返回键
		backButton = (ImageButton) findViewById(R.id.imagebutton_clause_back);

		submitButton = (Button) findViewById(R.id.button_clause_submit);

		insureNoticeLayout = (LinearLayout) findViewById(R.id.linearlayout_clause_01);
		notProtectListLayout = (LinearLayout) findViewById(R.id.linearlayout_clause_02);
		claimsNoticeLayout = (LinearLayout) findViewById(R.id.linearlayout_clause_03);
		cargoClauseLayout = (LinearLayout) findViewById(R.id.linearlayout_clause_04);
		accidentClauseLayout = (LinearLayout) findViewById(R.id.linearlayout_clause_05);

		agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_clause);
		// The box starts unticked on every creation, so the user must tick it each time before
		// submitting.
		agreeCheckBox.setChecked(false);
	}

	/**
	 * Opens MyWebView with the address and title under the keys "URL" and "TITLE".
	 */
	final void openWebPage(String url, String title) {
		Intent intent = new Intent(this, MyWebView.class);
		Bundle toWay = new Bundle();
		toWay.putString("URL", url);
		toWay.putString("TITLE", title);
		intent.putExtras(toWay);
		startActivity(intent);
	}

	private void bindClickListeners() {

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		insureNoticeLayout.setOnClickListener(new InsuranceNoticeClickListener(this));
		notProtectListLayout.setOnClickListener(new UnprotectedGoodsClickListener(
				this));
		claimsNoticeLayout
				.setOnClickListener(new ClaimsNoticeClickListener(this));
		cargoClauseLayout
				.setOnClickListener(new CargoInsuranceClauseClickListener(this));
		accidentClauseLayout
				.setOnClickListener(new AccidentInsuranceClauseClickListener(this));
	}

	/**
	 * Posts the user's phone and the order number; InsuranceSubmitHandler receives the loading
	 * dialog and the order number.
	 */
	public void verifyArea(String insBillNo) {

		AlertDialog loadingDialog = HttpUtil.createLoadingDialog(this);

		RequestParams params = new RequestParams();
		params.put("mobileno",
				UserUtils.getPhoneNumber(context));
		params.put("billno", insBillNo);
		HttpUtil.postWithSession(this,
				"/openapi/verifyAreaInsure/", params,
				new InsuranceSubmitHandler(this, loadingDialog, insBillNo));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_clause_submit:
			// Without the tick a message is shown and nothing is sent.
			if (!agreeCheckBox.isChecked()) {
				showMessage("请先阅读条款");
			} else {
				verifyArea(billNo);
			}

			break;
		case R.id.imagebutton_clause_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_clause);

		billNo = getIntent().getStringExtra("billNo");

		// initViews must run before bindClickListeners, which sets listeners on the views it
		// finds.
		initViews();

		bindClickListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking, paired with onResume through pageName.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

}
