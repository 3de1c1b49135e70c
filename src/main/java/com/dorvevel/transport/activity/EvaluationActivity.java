/*
 * Shows one waybill's number, goods, company and contact person, and lets the user rate it on
 * three bars or shows an earlier rating read-only. fillFromIntent reads the WayBill from the
 * "waybill" extra and acts on "is_eval". When it is 0 the bars are editable and the submit button
 * is visible. Otherwise the bars are locked, the button is hidden and loadEvaluation is called.
 * submitEvaluation refuses to post until every bar has a non-zero progress, then sends the three
 * values comma-joined to the evaluation endpoint. The bill number stored in billNo by
 * fillFromIntent is what the submit click sends.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.bean.WayBill;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.UserUtils;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton;
	private Button submitButton;
	private TextView billNoView;
	private String billNo;
	private TextView goodsDetailView;
	private TextView companyView;
	private TextView personalView;
	RatingBar sincerityBar;
	RatingBar payBar;
	RatingBar communicateBar;

	private String pageName = "EvaluationActivity";

	/**
	 * Only attaches listeners. It must run after initViews, which finds the views, so the order in
	 * onCreate matters.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void fillFromIntent(Intent intent) {
		if (intent == null) {
			finish();
		} else {
			// A missing "is_eval" extra counts as 0, which leads to the editable state.
			int isEval = intent.getIntExtra("is_eval", 0);
			WayBill bean = (WayBill) intent.getSerializableExtra("waybill");
			String billNo = bean.getBillno();
			String desc = bean.getStr_car();
			String personName = bean.getClinkman();
			String companyName = bean.getCname();
			// Kept in the field so a later submit click has the number. The local variable of the
			// same name shadows the field only inside this method.
			this.billNo = billNo;
			// 单号
			billNoView.setText(billNo == null ? "" : billNo);
			// 货物详细
			goodsDetailView.setText(desc == null ? "" : desc);
			// 公司
			companyView.setText(companyName == null ? "" : companyName);
			// 姓名
			personalView.setText(personName == null ? "" : personName);

			if (isEval == 0) { //没评价
				sincerityBar.setIsIndicator(false);
				payBar.setIsIndicator(false);
				communicateBar.setIsIndicator(false);
				submitButton.setVisibility(View.VISIBLE);
			} else {
				submitButton.setVisibility(View.GONE);
				sincerityBar.setIsIndicator(true);
				payBar.setIsIndicator(true);
				communicateBar.setIsIndicator(true);
				// Only the already-rated branch fetches the stored rating. The unrated branch
				// starts from whatever the bars show after inflation.
				loadEvaluation(billNo);
			}
		}

	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_evaluation_back);
		submitButton = (Button) findViewById(R.id.button_evaluation_submit);
		billNoView = (TextView) findViewById(R.id.tv_evaluation_billno);
		goodsDetailView = (TextView) findViewById(R.id.tv_evaluation_goods_detail);
		companyView = (TextView) findViewById(R.id.tv_evaluation_company);
		personalView = (TextView) findViewById(R.id.tv_evaluation_personal);
		sincerityBar = (RatingBar) findViewById(R.id.rb_evaluation_sincerity);
		payBar = (RatingBar) findViewById(R.id.rb_evaluation_pay);
		communicateBar = (RatingBar) findViewById(R.id.rb_evaluation_communicate);
	}


	public void loadEvaluation(String billno) {
		AlertDialog progress = HttpUtil.createLoadingDialog(this);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// The read request and the write request both send type 1.
		params.put("mobileno", UserUtils.getPhoneNumber(context));
		params.put("billno", billno);
		params.put("type", 1);
		HttpUtil.postWithSession(this, "/openapi/getevaluation/", params, new EvaluationResponseHandler(this, progress));
	}

	public void submitEvaluation(String billno) {
		// The bars are checked in order: sincerity, payment, communication. Only the first one
		// still at 0 is reported, and nothing is posted while any bar is unrated.
		if (sincerityBar.getProgress() == 0) {
			showMessage("请您先进行诚信度评价");
		} else if (payBar.getProgress() == 0) {
			showMessage("请您先进行付款及时率评价");
		} else if (communicateBar.getProgress() == 0) {
			showMessage("请您先进行沟通评价");
		} else {
			AlertDialog progress = HttpUtil.createLoadingDialog(this);
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("mobileno", UserUtils.getPhoneNumber(context));
			params.put("billno", billno);
			params.put("type", 1);
			// For progress values 4, 3 and 5, the eval parameter becomes "4,3,5", in the same
			// order as the checks.
			params.put("eval", sincerityBar.getProgress() + "," + payBar.getProgress() + "," + communicateBar.getProgress());
			HttpUtil.postWithSession(this, "/openapi/editevaluation/", params, new EvaluationSubmitHandler(this, progress));
		}
	}

	@Override
	public void onClick(View v) {
		// Each case returns to end the click; any other view id falls out of the switch with no
		// action.
		switch (v.getId()) {
			case R.id.imagebutton_evaluation_back:
				finish();
				return;
			case R.id.button_evaluation_submit:
				submitEvaluation(billNo);
				return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);
		initViews();
		bindListeners();
		// fillFromIntent writes to the views, so it must follow initViews.
		fillFromIntent(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
