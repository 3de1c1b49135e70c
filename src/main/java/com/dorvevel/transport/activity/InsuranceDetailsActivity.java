/*
 * Shows an insurance quote whose values all come from Intent extras, then moves on to payment once
 * the user agrees to the terms. onCreate binds the views, fills them from the extras and uses
 * ins_nums to decide how much of the driver and accident section shows. Submit needs the tick and
 * a non-empty order number, and hands that number to InsurancePayActivity.
 */
package com.dorvevel.transport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class InsuranceDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backButton;

	private TextView beginTimeView;
	private TextView premiumView;
	private TextView premiumMoneyView;

	/**
	 * These labels are hidden together with the accident section when there are no insured
	 * drivers.
	 */
	private TextView insuredListLabel;
	private TextView accidentStartLabel;
	private TextView insuredCountLabel;
	private TextView accidentStartView;
	private TextView insNumsView;
	private LinearLayout driverOneLayout;
	private TextView driverName1View;
	private TextView driverIdCard1View;
	private TextView coverage1View;
	private TextView coveragePel1View;
	private LinearLayout driverTwoLayout;
	private TextView driverName2View;
	private TextView driverIdCard2View;
	private TextView coverage2View;
	private TextView coveragePel2View;
	private TextView insMoneyView;

	private CheckBox agreeCheckBox;

	private Button submitButton;

	private Bundle extras;
	/**
	 * Stays empty when there are no extras, so submit then does nothing.
	 */
	private String billNo = "";

	private String pageName = "InsuranceDetailsActivity";

	private void initViews() {
		// 返回键
		backButton = (ImageButton) findViewById(R.id.imagebutton_details_back);

		// 上段被保险人投保信息
		beginTimeView = (TextView) findViewById(R.id.textview_details_01);
		premiumView = (TextView) findViewById(R.id.textview_details_02);
		premiumMoneyView = (TextView) findViewById(R.id.textview_details_03);

		insuredListLabel = (TextView) findViewById(R.id.textview_details_17);
		accidentStartLabel = (TextView) findViewById(R.id.textview_details_15);
		accidentStartView = (TextView) findViewById(R.id.textview_details_04);
		insuredCountLabel = (TextView) findViewById(R.id.textview_details_16);
		insNumsView = (TextView) findViewById(R.id.textview_details_05);
		driverOneLayout = (LinearLayout) findViewById(R.id.linearlayout_details_01);
		driverName1View = (TextView) findViewById(R.id.textview_details_06);
		driverIdCard1View = (TextView) findViewById(R.id.textview_details_07);
		coverage1View = (TextView) findViewById(R.id.textview_details_08);
		coveragePel1View = (TextView) findViewById(R.id.textview_details_09);
		driverTwoLayout = (LinearLayout) findViewById(R.id.linearlayout_details_02);
		driverName2View = (TextView) findViewById(R.id.textview_details_10);
		driverIdCard2View = (TextView) findViewById(R.id.textview_details_11);
		coverage2View = (TextView) findViewById(R.id.textview_details_12);
		coveragePel2View = (TextView) findViewById(R.id.textview_details_13);
		insMoneyView = (TextView) findViewById(R.id.textview_details_14);

		// 提交按钮
		submitButton = (Button) findViewById(R.id.button_details_submit);

		agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_details);
		agreeCheckBox.setChecked(false);

		// Listeners are set here, and onClick compares the clicked view by identity rather than by
		// ID.
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == submitButton) {
			// With the box ticked but no order number, the click does nothing at all.
			if (!agreeCheckBox.isChecked()) {
				showMessage("请先阅读条款");
			} else if (!StringUtils.isEmpty(billNo)) {
				// 跳转到支付页面
				Intent intent = new Intent(this,
						InsurancePayActivity.class);
				Bundle payBundle = new Bundle();
				payBundle.putString("billno", billNo);
				intent.putExtras(payBundle);
				startActivity(intent);
				// This page finishes after launching payment, so pressing back from payment does
				// not return here.
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_details);

		initViews();

		Intent intent = getIntent();
		// With no extras every view keeps the text from its layout.
		extras = intent.getExtras();
		if (extras != null) {
			billNo = extras.getString("billno");

			beginTimeView.setText(extras.getString("begain_time"));
			premiumView.setText(extras.getString("premium") + "元");
			premiumMoneyView
					.setText(extras.getString("premium_money") + "元");

			// The accident start time reuses the "begain_time" extra shown at the top.
			accidentStartView.setText(extras.getString("begain_time"));
			insNumsView.setText(extras.getString("ins_nums"));
			driverName1View.setText(extras.getString("driverName1"));
			driverIdCard1View.setText(extras.getString("driverIdCardNo1"));
			coverage1View.setText(extras.getString("ins_coverage") + "元");
			coveragePel1View.setText(extras.getString("ins_coverage_pel")
					+ "元");
			driverName2View.setText(extras.getString("driverName2"));
			driverIdCard2View.setText(extras.getString("driverIdCardNo2"));
			// Both drivers show the same coverage values, read from the same extras.
			coverage2View.setText(extras.getString("ins_coverage") + "元");
			coveragePel2View.setText(extras.getString("ins_coverage_pel")
					+ "元");
			insMoneyView.setText(extras.getString("ins_money_str"));

			String ins_nums = extras.getString("ins_nums");
			// A non-numeric count and a count of 0 both hide the drivers, the accident start, the
			// count and their labels. A count of 1 hides only the second driver, and 2 or more
			// keep both, so "1" shows driver one only.
			if (StringUtils.isNumeric(ins_nums)) {
				if (Integer.parseInt(ins_nums) == 0) {
					driverOneLayout.setVisibility(View.GONE);
					driverTwoLayout.setVisibility(View.GONE);

					accidentStartView.setVisibility(View.GONE);
					insNumsView.setVisibility(View.GONE);
					insuredListLabel.setVisibility(View.GONE);
					accidentStartLabel.setVisibility(View.GONE);
					insuredCountLabel.setVisibility(View.GONE);
				} else {
					if (Integer.parseInt(ins_nums) == 1) {
						driverTwoLayout.setVisibility(View.GONE);
					}
				}
			} else {
				driverOneLayout.setVisibility(View.GONE);
				driverTwoLayout.setVisibility(View.GONE);

				accidentStartView.setVisibility(View.GONE);
				insNumsView.setVisibility(View.GONE);
				insuredListLabel.setVisibility(View.GONE);
				accidentStartLabel.setVisibility(View.GONE);
				insuredCountLabel.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking; the start and end calls use the same pageName.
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
