/*
 * Confirms payment for the insurance on one waybill. The number comes from the "billno" extra, and
 * each time the screen resumes with a non-empty number, loadPayPage posts it to the pay-page
 * endpoint and hands the reply to InsurancePayHandler. Depending on a stored password flag and the
 * pay button's tag, the pay button opens the transaction-password setup screen, opens
 * PayPasswordDialog with InsurancePayClickListener, or opens the top-up screen. payInsurance posts
 * the encoded password from that dialog, and InsurancePayResultHandler gets the reply.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.PayPasswordDialog;

/**
 * 物流保险订单确认支付主页面类
 * 
 */
public class InsurancePayActivity extends BaseActivity implements View.OnClickListener {

	Button payButton;
	TextView beanView;
	TextView moneyView;
	TextView passwordHintView;
	TextView forgetPasswordView;

	/**
	 * Null until the pay button first opens the dialog; payInsurance reads the typed password from
	 * it, or sends an empty one if it was never created.
	 */
	PayPasswordDialog payPasswordView;
	
	private ImageButton backButton;
	private ImageButton refreshButton;
	/**
	 * Null when the activity was started without extras; billNo then keeps its empty default.
	 */
	private Bundle extras;
	// 待支付保险的运单号
	private String billNo = "";
	private String pageName = "InsurancePayActivity";
	
	// 初始化 View 并设置监听
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_pay_back);
		refreshButton = (ImageButton) findViewById(R.id.imagebutton_pay_refresh);
		payButton = (Button) findViewById(R.id.button_pay_submit);
		beanView = (TextView) findViewById(R.id.textview_pay_01);
		moneyView = (TextView) findViewById(R.id.textview_pay_02);
		passwordHintView = (TextView) findViewById(R.id.textview_pay_03);
		forgetPasswordView = (TextView) findViewById(R.id.textview_pay_04);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	// 重新加载完整保险支付单数据
	public void loadPayPage() {
		// The dialog is handed to the response handler together with this activity.
		AlertDialog loadingDialog = HttpUtil.createLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.put("mobileno", UserUtils.getPhoneNumber(context));
		params.put("billno", billNo);
		// 加载支付页面
		HttpUtil.postWithSession(this, "/openapi/insurancePayHtml/", params, new InsurancePayHandler(this, loadingDialog));
	}

	// 支付保险单包
	public void payInsurance() {
		AlertDialog loadingDialog = HttpUtil.createLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.put("mobileno", UserUtils.getPhoneNumber(context));
		params.put("billno", billNo);
		// 有支付密码对话框时带上其中输入的密码
		if (payPasswordView != null) {
			// The password is passed through StringUtils.encodePassword before sending, not sent
			// as typed.
			params.put("paypassword", StringUtils.encodePassword(payPasswordView.getPassword()));
		} else {
			// The request still goes out when no dialog exists, with an empty password field.
			params.put("paypassword", "");
		}
		// 提交投保支付
		HttpUtil.postWithSession(this, "/openapi/insure_yes/", params, new InsurancePayResultHandler(this, loadingDialog));
	}

	@Override
	public void onClick(View view) {
		// Views are compared by reference rather than by id.
		if (view == backButton) { // 点击了返回
			finish();
		} else if (view == refreshButton) { // 点击了刷新
			// 如果订单号不为空，重新加载保单详情
			if (!StringUtils.isEmpty(billNo)) {
				loadPayPage();
			}
		} else if (view == payButton) {
			// 如果订单号为空，取消期望的操作
			if (StringUtils.isEmpty(billNo)) {
				showMessage("订单号获取失败");
			} else {
				// 未设置交易码时先跳到设置交易码界面
				if (UserUtils.getPayPswFlag(this.getApplicationContext()).equals("true")) {
					// 跳到设置交易码界面
					Intent intent = new Intent(InsurancePayActivity.this, SetTransportBeansTopUpPswActivity.class);
					intent.putExtra("PSD", "2");
					startActivity(intent);
				} else {
					// 按钮标记为0时输入支付密码，否则跳转到充值界面
					if (payButton.getTag().toString().equals("0")) {
						// Each tap creates a new dialog and replaces the reference, so
						// payInsurance always reads from the latest one.
						payPasswordView = new PayPasswordDialog(InsurancePayActivity.this);
						payPasswordView.setClickListener(new InsurancePayClickListener(this));
						payPasswordView.show();
					} else {
						Intent intent = new Intent(InsurancePayActivity.this, TransportBeansTopUpActivity.class);
						startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_pay);
		extras = getIntent().getExtras();
		if (extras != null) {
			billNo = extras.getString("billno");
		}
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// 如果订单号不为空，重新加载保单详情
		if (!StringUtils.isEmpty(billNo)) {
			// This runs on every resume, including the first one after onCreate and the return
			// from password setup or top-up, so the pay page is fetched again after either.
			loadPayPage();
		}
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
