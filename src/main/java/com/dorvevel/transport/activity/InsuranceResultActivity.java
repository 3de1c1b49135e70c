/*
 * Shows an insurance policy and up to two insured persons, taken either straight from the JSON of
 * a successful payment or fetched from the server. onCreate checks the "type" extra. When it
 * equals "InsurancePayActivity", the "rawJsonResponse" extra is parsed and shown under a success
 * title. Otherwise the title is hidden, and loadInsuranceInfo posts the "billno" extra to the
 * look-up endpoint with InsuranceResultHandler. showInsuranceInfo fills the policy fields from the
 * map and the person rows from its "pel" list.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.UserUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 物流保险购买结果页面类
 * 
 */
public class InsuranceResultActivity extends BaseActivity implements View.OnClickListener {

	TextView billNoText;
	private TextView resultTitleText;
	private ImageButton backButton;
	private Bundle extras;
	
	private TextView insuranceStartTimeText;
	private TextView insuredAmountText;
	private TextView premiumText;
	private TextView insuredStartTimeText;
	private TextView countText;
	private LinearLayout personsLayout;
	private TextView name1Text;
	private TextView idCard1Text;
	private TextView insuredAmount1Text;
	private TextView premium1Text;
	private LinearLayout secondPersonLayout;
	private TextView name2Text;
	private TextView idCard2Text;
	private TextView insuredAmount2Text;
	private TextView premium2Text;
	private TextView sumMoneyText;
	private TextView accidentStartLabel;
	private TextView insuredCountLabel;
	private TextView insuredListLabel;
	private TextView billNo1Text;
	private TextView billNo2Text;
	
	private final String pageName = "InsuranceResultActivity";

	// 初始化 View
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_result_back);
		resultTitleText = (TextView) findViewById(R.id.textview_result_01);
		billNoText = (TextView) findViewById(R.id.textview_result_02);
		backButton.setOnClickListener(this);
		
		insuranceStartTimeText = (TextView) findViewById(R.id.textview_insurance_01);
		insuredAmountText = (TextView) findViewById(R.id.textview_insurance_02);
		premiumText = (TextView) findViewById(R.id.textview_insurance_03);
		insuredStartTimeText = (TextView) findViewById(R.id.textview_insurance_04);
		countText = (TextView) findViewById(R.id.textview_insurance_05);
		personsLayout = (LinearLayout) findViewById(R.id.linearlayout_insurance_01);
		name1Text = (TextView) findViewById(R.id.textview_insurance_06);
		idCard1Text = (TextView) findViewById(R.id.textview_insurance_07);
		insuredAmount1Text = (TextView) findViewById(R.id.textview_insurance_08);
		premium1Text = (TextView) findViewById(R.id.textview_insurance_09);
		secondPersonLayout = (LinearLayout) findViewById(R.id.linearlayout_insurance_02);
		name2Text = (TextView) findViewById(R.id.textview_insurance_10);
		idCard2Text = (TextView) findViewById(R.id.textview_insurance_11);
		insuredAmount2Text = (TextView) findViewById(R.id.textview_insurance_12);
		premium2Text = (TextView) findViewById(R.id.textview_insurance_13);
		sumMoneyText = (TextView) findViewById(R.id.textview_insurance_14);
		accidentStartLabel = (TextView) findViewById(R.id.textview_insurance_15);
		insuredCountLabel = (TextView) findViewById(R.id.textview_insurance_16);
		insuredListLabel = (TextView) findViewById(R.id.textview_insurance_17);
		billNo1Text = (TextView) findViewById(R.id.textview_insurance_18);
		billNo2Text = (TextView) findViewById(R.id.textview_insurance_19);
	}
	
	// 显示保险主单的基本信息
	void showInsuranceInfo(Map<String, Object> map) {
		// Every key read here must be present, because map.get returns null for a missing key and
		// toString() would then throw.
		insuranceStartTimeText.setText(map.get("insurance_starttime").toString());
		// Money fields are shown with a " 元" suffix, so a value of 2000 appears as "2000 元".
		insuredAmountText.setText(map.get("c_suminsured").toString() + " 元");
		premiumText.setText(map.get("premium").toString() + " 元");
		sumMoneyText.setText(map.get("sum_money").toString() + " 元");
		// 显示保险人的基本信息
		ArrayList<?> persons = (ArrayList<?>) map.get("pel");
		// When "pel" is missing, the person rows, labels and count keep whatever the layout
		// defines.
		if (persons != null) {
			// The count shows the full list size even though only two rows exist; for three
			// persons it shows "3" and fills rows from index 0 and 1.
			countText.setText(persons.size() + "");
			// With no persons, both rows and the start-time, count and list labels are hidden,
			// including the count just set.
			if (persons.size() == 0) {
				personsLayout.setVisibility(View.GONE);
				secondPersonLayout.setVisibility(View.GONE);
				insuredStartTimeText.setVisibility(View.GONE);
				countText.setVisibility(View.GONE);
				accidentStartLabel.setVisibility(View.GONE);
				insuredCountLabel.setVisibility(View.GONE);
				insuredListLabel.setVisibility(View.GONE);
			} else if (persons.size() == 1) {
				secondPersonLayout.setVisibility(View.GONE);
				// The start time shown here is the first person's insurance_starttime, separate
				// from the policy's own start time above.
				insuredStartTimeText.setText(((Map<?, ?>) persons.get(0)).get("insurance_starttime").toString());
				billNo1Text.setText(((Map<?, ?>) persons.get(0)).get("insurance_billno").toString());
				name1Text.setText(((Map<?, ?>) persons.get(0)).get("name").toString());
				idCard1Text.setText(((Map<?, ?>) persons.get(0)).get("idcardno").toString());
				insuredAmount1Text.setText(((Map<?, ?>) persons.get(0)).get("c_suminsured").toString() + " 元");
				premium1Text.setText(((Map<?, ?>) persons.get(0)).get("premium").toString() + " 元");
			} else {
				// The second row is made visible explicitly so it shows for two or more persons
				// whatever the layout's default is.
				secondPersonLayout.setVisibility(View.VISIBLE);
				insuredStartTimeText.setText(((Map<?, ?>) persons.get(0)).get("insurance_starttime").toString());
				billNo1Text.setText(((Map<?, ?>) persons.get(0)).get("insurance_billno").toString());
				name1Text.setText(((Map<?, ?>) persons.get(0)).get("name").toString());
				idCard1Text.setText(((Map<?, ?>) persons.get(0)).get("idcardno").toString());
				insuredAmount1Text.setText(((Map<?, ?>) persons.get(0)).get("c_suminsured").toString() + " 元");
				premium1Text.setText(((Map<?, ?>) persons.get(0)).get("premium").toString() + " 元");
				billNo2Text.setText(((Map<?, ?>) persons.get(1)).get("insurance_billno").toString());
				name2Text.setText(((Map<?, ?>) persons.get(1)).get("name").toString());
				idCard2Text.setText(((Map<?, ?>) persons.get(1)).get("idcardno").toString());
				insuredAmount2Text.setText(((Map<?, ?>) persons.get(1)).get("c_suminsured").toString() + " 元");
				premium2Text.setText(((Map<?, ?>) persons.get(1)).get("premium").toString() + " 元");				
			}
		}
	}	
	
	// 加载保险的详细信息
	public void loadInsuranceInfo(String billNo) {
		// The loading dialog is passed to InsuranceResultHandler along with this activity.
		AlertDialog loadingDialog = HttpUtil.createLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.put("mobileno", UserUtils.getPhoneNumber(context));
		params.put("billno", billNo);
		HttpUtil.postWithSession(this, "/openapi/insurance_look_info/", params, new InsuranceResultHandler(this, loadingDialog));
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) { // 点击了返回
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_result);
		// 获取参数并更新保险相关的界面元素
		extras = getIntent().getExtras();
		initViews();
		if (extras != null) {
			// The "type" extra must be present, since toString() on a null string throws; any
			// value other than "InsurancePayActivity" takes the server-fetch path.
			if (!"InsurancePayActivity".equals(extras.getString("type").toString())) {
				// No success message applies when an existing policy is only being viewed, so the
				// title row is hidden.
				resultTitleText.setVisibility(View.GONE);
				loadInsuranceInfo(extras.getString("billno").toString());
			} else {
				// 解析支付后返回的数据并显示
				Map<String, Object> temp = parser.parse(extras.getString("rawJsonResponse").toString());
				// A null or empty parse result leaves the title and all fields as laid out.
				if (temp != null && temp.size() != 0) {
					resultTitleText.setText("投保成功！");
					// The policy number is set here only on the payment path.
					billNoText.setText(temp.get("insurance_billno").toString());
					showInsuranceInfo(temp);
				}
			}
		}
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
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
