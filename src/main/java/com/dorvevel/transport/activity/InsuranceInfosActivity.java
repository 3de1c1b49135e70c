/*
 * Lets the user fill in and submit a freight insurance order for one bill number, which is taken
 * from the launching intent. onCreate inflates the layout, finds every widget in initViews,
 * attaches listeners in bindListeners, sets each section's starting visibility, then posts a load
 * for the bill. onResume posts another load each time the screen comes back. One onClick routes
 * all taps: section headers toggle their detail blocks, the owner and car controls either toggle
 * or open AuthenticationInformationActivity, the date and time fields open pickers, and confirm
 * runs submitInsurance. submitInsurance checks the form and the owner, car, route and goods string
 * fields in a fixed order, then posts them to the premium calculation endpoint through a handler
 * that receives this activity.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.widget.spinner.DropDownSpinner;
import com.dorvevel.transport.widget.spinner.StringArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InsuranceInfosActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton = null;
	private Button confirmButton = null;
	private LinearLayout ownerTitleLayout = null;
	LinearLayout ownerDetailLayout = null;
	private LinearLayout carInfoTitleLayout = null;
	private LinearLayout carInfoDetailLayout = null;
	private LinearLayout driverInfoLayout = null;
	private LinearLayout driverDetailLayout = null;
	private LinearLayout goodsInfoLayout = null;
	private LinearLayout goodsDetailLayout = null;
	RadioButton transportTypeTruckRadio = null;
	RadioButton transportTypeOtherRadio = null;
	LinearLayout ensuranceTitleFirst = null;
	LinearLayout ensuranceTitleSecond = null;
	LinearLayout ensuranceDetailFirst = null;
	LinearLayout ensuranceDetailSecond = null;
	LinearLayout ensuranceFeeLayout = null;
	LinearLayout ensuranceDetailLayout = null;
	TextView carInfoView;
	DropDownSpinner feeSpinner = null;
	DropDownSpinner driverCountSpinner = null;
	private RadioGroup buyInsuranceGroup = null;
	private Button rightCarButton = null;
	private Button rightOwnerButton = null;
	// 车主信息 车辆信息 主运单号
	String userName, cardNo, phone, carNo, carBrand, carVolume;
	/**
	 * If isNavigation is empty when the request is built, the value 0 is sent in its place instead
	 * of an empty string.
	 */
	String carLength, loadCapacity, carMobile, plateNumber, engineNo,
			isNavigation, trailerNo, toOpen, extraField3;
	/**
	 * Read from the "billNo" intent extra in onCreate and sent as "billno" by both the load and
	 * the submit requests, so it must be set before loadInsuranceInfo runs.
	 */
	String billNo;

	// 货物信息
	String goodsType;
	String transType;
	String beginUnit;
	String beginCity;
	String beginCounty;
	String endUnit;
	String endCity;
	String endCounty;

	// 选择开关
	boolean ownerExpanded = false;
	boolean carInfoExpanded = false;

	/**
	 * Used as the analytics page name; onResume starts the page and onPause ends it under this
	 * same tag.
	 */
	private String logTag = "InsuranceInfosActivity";

	@Override
	public void onClick(View v) {
		// Each branch compares against a stored widget reference, so a view only reaches its
		// branch if initViews assigned it and a listener was set on it.
		if (v == backButton) {
			InsuranceInfosActivity.this.finish();
		} else if (v == ownerTitleLayout) {
			// When the section is expanded, the header acts as a show/hide toggle. Otherwise it
			// sends the user to complete owner details, with infoFlag 1.
			if (ownerExpanded) {
				if (ownerDetailLayout.getVisibility() == View.VISIBLE) {
					hideView(ownerDetailLayout);
				} else {
					showView(ownerDetailLayout);
				}
			} else {
				Intent tempintent = new Intent(InsuranceInfosActivity.this,
						AuthenticationInformationActivity.class);
				Bundle tempBundle = new Bundle();
				tempBundle.putInt("infoFlag", 1);
				tempintent.putExtras(tempBundle);
				startActivity(tempintent);
			}
		} else if (v == carInfoTitleLayout) {
			// Same pattern as the owner header, but it opens the authentication screen with
			// infoFlag 2 for the car details.
			if (carInfoExpanded) {
				if (carInfoDetailLayout.getVisibility() == View.VISIBLE) {
					hideView(carInfoDetailLayout);
				} else {
					showView(carInfoDetailLayout);
				}
			} else {
				Intent tempintent = new Intent(InsuranceInfosActivity.this,
						AuthenticationInformationActivity.class);
				Bundle tempBundle = new Bundle();
				tempBundle.putInt("infoFlag", 2);
				tempintent.putExtras(tempBundle);
				startActivity(tempintent);
			}
		} else if (v == driverInfoLayout) {
			if (driverDetailLayout.getVisibility() == View.VISIBLE) {
				hideView(driverDetailLayout);
			} else {
				showView(driverDetailLayout);
			}
		} else if (v == goodsInfoLayout) {
			if (goodsDetailLayout.getVisibility() == View.VISIBLE) {
				hideView(goodsDetailLayout);
			} else {
				showView(goodsDetailLayout);
			}
		} else if (v == confirmButton) {
			// 确认
			submitInsurance();
		} else if (v == ensuranceTitleFirst) {
			// Collapsing the first insured block also hides the second insured title and detail.
			// Expanding shows the second title and the first detail but leaves the second detail
			// collapsed until its own title is tapped.
			if (ensuranceDetailFirst.getVisibility() == View.VISIBLE) {
				hideView(ensuranceDetailFirst);
				hideView(ensuranceTitleSecond);
				hideView(ensuranceDetailSecond);
			} else {
				showView(ensuranceTitleSecond);
				showView(ensuranceDetailFirst);
			}
		} else if (v == ensuranceTitleSecond) {
			if (ensuranceDetailSecond.getVisibility() == View.VISIBLE) {
				hideView(ensuranceDetailSecond);
			} else {
				showView(ensuranceDetailSecond);
			}
		} else if (v == beginDateText) {
			showDatePicker();
		} else if (v == beginTimeText) {
			showTimePicker();
		} else if (v == rightOwnerButton) {
			Intent tempintent = new Intent(InsuranceInfosActivity.this,
					AuthenticationInformationActivity.class);
			Bundle tempBundle = new Bundle();
			tempBundle.putInt("infoFlag", 1);
			tempintent.putExtras(tempBundle);
			startActivity(tempintent);
		} else if (v == rightCarButton) {
			Intent tempintent = new Intent(InsuranceInfosActivity.this,
					AuthenticationInformationActivity.class);
			Bundle tempBundle = new Bundle();
			tempBundle.putInt("infoFlag", 2);
			tempintent.putExtras(tempBundle);
			startActivity(tempintent);
		}
	}

	private void showDatePicker() {
		// The picker starts on today's date. Calendar.MONTH is zero-based, which matches the month
		// argument DatePickerDialog expects.
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog picker = new DatePickerDialog(InsuranceInfosActivity.this, new InsuranceDateSetListener(this),
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE));
		picker.show();
	}

	private void showTimePicker() {
		Calendar calendar = Calendar.getInstance();
		// The default Calendar is lenient, so adding 2 minutes rolls over into the hour. For
		// example, 10:59 presets the picker to 11:01. The final true argument gives a 24-hour
		// picker.
		calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 2);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		TimePickerDialog picker = new TimePickerDialog(
				InsuranceInfosActivity.this, new InsuranceTimeSetListener(this), hour,
				minute, true);
		picker.show();
	}

	private void submitInsurance() {

		// All widget text is read before any check, even though most of it is only needed if every
		// check passes.
		String ownerEmail = ownerEmailEdit.getText().toString();
		String driverCount = driverCountSpinner.getText().toString();
		String driverYears_1 = driver1YearsEdit.getText().toString();
		String driverYears_2 = driver2YearsEdit.getText().toString();

		String receiver = receiverNameEdit.getText().toString();
		String destination = receiverAddressEdit.getText().toString();
		// The departure and arrival stamps are built as date text, a space, time text and ":00".
		// For example, time "08:30" ends in "08:30:00". An empty date or time is caught by the
		// checks below before anything is sent.
		String beginTime = beginDateText.getText().toString() + " "
				+ beginTimeText.getText().toString() + ":00";
		String endTime = endDateText.getText().toString() + " "
				+ endTimeText.getText().toString() + ":00";
		String premium = goodsValueEdit.getText().toString();
		String boxCountStr = containerCountEdit.getText().toString();
		String pieceCountStr = pieceCountEdit.getText().toString();
		String coverage = feeSpinner.getText().toString();
		// The coverage label maps to an amount by substring, and "5" is tested first. A label with
		// "5" becomes "50000", even one like "15" that also fits no other rule. A label with "10"
		// but no "5" becomes "100000". Any other label is sent as its raw text.
		if (coverage.contains("5")) {
			coverage = "50000";
		} else if (coverage.contains("10")) {
			coverage = "100000";
		}

		String ensuranceNameFirst = insuredNameFirst.getText().toString();
		String ensuranceIdCardFirst = insuredIdCardFirst.getText().toString();
		String ensuranceTelFirst = insuredTelFirst.getText().toString();
		String ensuranceEmailFirst = insuredEmailFirst.getText().toString();

		String ensuranceNameSecond = insuredNameSecond.getText().toString();
		String ensuranceIdCardSecond = insuredIdCardSecond.getText().toString();
		String ensuranceTelSecond = insuredTelSecond.getText().toString();
		String ensuranceEmailSecond = insuredEmailSecond.getText().toString();

		// The checks run in order, and only the first failure is shown. Nothing is posted unless
		// every branch passes.
		if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(cardNo)) {
			showMessage("请先完善车主信息");

		} else if (StringUtils.isEmpty(plateNumber)
				|| StringUtils.isEmpty(engineNo)) {
			showMessage("请先完善车辆信息");
		} else if(StringUtils.isEmpty(driverCount)){
			showMessage("请先选择跟车人数");
		}else if(StringUtils.isEmpty(driverYears_1)&&StringUtils.isEmpty(driverYears_2)){
			showMessage("请先填写司机驾龄");
		}else if(driver2YearsEdit.getVisibility()==View.VISIBLE && StringUtils.isEmpty(driverYears_2)){
			showMessage("请先填写司机2驾龄");
		}
		else if(StringUtils.isEmpty(receiver)){
			showMessage("请先填写收货人姓名");
		}else if(StringUtils.isEmpty(destination)){
			showMessage("请先填写收货地址");
		}else if(StringUtils.isEmpty(beginDateText.getText().toString())){
			showMessage("请先选择起运日期");
		}else if(StringUtils.isEmpty(beginTimeText.getText().toString())){
			showMessage("请先选择起运时间");
		}else if(StringUtils.isEmpty(premium)){
			showMessage("请输入保险金额");
		}else if(StringUtils.isEmpty(boxCountStr)&&StringUtils.isEmpty(pieceCountStr)){
			showMessage("请先填写货物数量");
		}else {
			// The insured-person checks run only when the buy option is checked. The first insured
			// needs a name, a valid ID card and a valid phone. For the second insured, the ID card
			// and phone are format-checked only if filled in, and the name is never required.
			if(buyInsuranceRadio.isChecked()){
				if(StringUtils.isEmpty(ensuranceNameFirst)){
					showMessage("请先填写个人保险姓名");
					return;
				}else if(StringUtils.isEmpty(ensuranceIdCardFirst)){
					showMessage("请先填写个人保险身份证号");
					return;
				}else if (!StringUtils.isIdCard(ensuranceIdCardFirst)) {
					showMessage("您输入的个人保险身份证格式有误");
					return;
				}else if(StringUtils.isEmpty(ensuranceTelFirst)){
					showMessage("请先填写个人保险电话");
					return;
				}else if (!StringUtils.isPhoneNumber(ensuranceTelFirst)) {
					showMessage("个人保险电话格式有误");
					return;
				}else if(!StringUtils.isEmpty(ensuranceIdCardSecond) && !StringUtils.isIdCard(ensuranceIdCardSecond)){
					showMessage("您输入的个人保险2身份证格式有误");
					return;
				}else if(!StringUtils.isEmpty(ensuranceTelSecond) && !StringUtils.isPhoneNumber(ensuranceTelSecond)){
					showMessage("个人保险2电话格式有误");
					return;
				}
			}
			
			// The loading dialog is created before the post and handed to the submit handler
			// together with the departure time and both insured names and IDs.
			AlertDialog dialog = HttpUtil.createLoadingDialog(InsuranceInfosActivity.this);
			RequestParams params = new RequestParams();
			params.put("billno", billNo);
			params.put("username", userName);
			params.put("cardno", cardNo);
			params.put("phone", phone);
			params.put("email", ownerEmail);

			params.put("carno", carNo);
			params.put("brand", carBrand);
			params.put("volume", carVolume);

			params.put("carlength", carLength);
			params.put("loadcapacity", loadCapacity);
			params.put("carmobile", carMobile);
			params.put("platenumber", plateNumber);
			params.put("engineno", engineNo);
			if (StringUtils.isEmpty(isNavigation)) {
				params.put("is_navigation", 0);
			}else {
				params.put("is_navigation", isNavigation);
			}

			params.put("driverCount", driverCount);
			params.put("drivingyears1", driverYears_1);
			params.put("drivingyears2",  driverYears_2);
			
			// The transport mode and packing type are fixed constants, and departureAddress is
			// always sent empty.
			params.put("transportType", "汽运");
			// transtype is added only if one of the two radios is checked. With neither checked,
			// the key is left out of the request.
			if (transportTypeTruckRadio.isChecked()) {
				params.put("transtype", 1);
			}else if (transportTypeOtherRadio.isChecked()) {
				params.put("transtype", 0);
			}
			params.put("packingtype", "其他");
			params.put("goodstype", goodsType);

			params.put("begincounty", beginCounty);
			params.put("beginunit", beginUnit);
			params.put("begincity", beginCity);
			params.put("endcounty", endCounty);
			params.put("endunit", endUnit);
			params.put("endcity", endCity);
			
			params.put("departureAddress", "");

			params.put("consigneename", receiver);
			params.put("consigneeAddress", destination);
			params.put("estimateddeparturetime", beginTime);
			params.put("estimatedarrivaltime", endTime);

			params.put("premium", premium);
			params.put("goodsContainerCount", boxCountStr);
			params.put("goodsPieceCount", pieceCountStr);
			// The invoice, tax and container flags follow the same 1/0 pattern, sending 1 for the
			// first radio and 0 for the second. Both start checked on the "yes" side in initViews.
			if(invoiceYesRadio.isChecked()){
				params.put("isInvoicePrice", 1);
			}else if (invoiceNoRadio.isChecked()) {
				params.put("isInvoicePrice", 0);
			}
			if(taxIncludedRadio.isChecked()){
				params.put("isTaxIncluded", 1);
			}else if (taxExcludedRadio.isChecked()) {
				params.put("isTaxIncluded", 0);
			}
			if(containerYesRadio.isChecked()){
				params.put("assemblytype", 1);
			} else if (containerNoRadio.isChecked()) {
				params.put("assemblytype", 0);
			}
			

			// isaccident is 1 when the buy option is checked and 0 when the cancel option is
			// checked.
			if(buyInsuranceRadio.isChecked()){
				params.put("isaccident", 1);
			}else if (cancelInsuranceRadio.isChecked()) {
				params.put("isaccident", 0);
			}
			// The insured-person fields are sent even when insurance is declined, in which case
			// they hold whatever text the fields contain.
			params.put("driverName1", ensuranceNameFirst);
			params.put("driverIdCardNo1", ensuranceIdCardFirst);
			params.put("driverPhone1", ensuranceTelFirst);
			params.put("driverEmail1", ensuranceEmailFirst);
			params.put("driverName2", ensuranceNameSecond);
			params.put("driverPhone2", ensuranceTelSecond);
			params.put("driverIdCardNo2", ensuranceIdCardSecond);
			params.put("driverEmail2", ensuranceEmailSecond);
			params.put("coverage", coverage);
			
			// The post goes through the session-aware helper to the premium calculation endpoint.
			// InsuranceInfosSubmitHandler handles the reply.
			HttpUtil.postWithSession(this,
					"/openapi/premiumCalculated/",
					params, new InsuranceInfosSubmitHandler(this,
							dialog, beginTime, ensuranceNameFirst, ensuranceIdCardFirst, ensuranceNameSecond, ensuranceIdCardSecond));
		
		}
	}
	
	/**
	 * Parses a yyyy-MM-dd date and returns the date 15 days later in the same format. If parsing
	 * fails, it prints the stack trace and returns the empty string.
	 */
	public String calculateEndDate(String beginDate,int days){
		String endDateString = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		try {
			Date dateTime = format.parse(beginDate);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateTime);
			// Calendar.add on DAY_OF_WEEK moves by whole days and carries across month and year
			// ends.
			calendar.add(Calendar.DAY_OF_WEEK, 15);
			Date resultDate = calendar.getTime();
			System.out.println(format.format(resultDate));
			endDateString = format.format(resultDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return endDateString;
	}

	/**
	 * Posts the bill number to the insure endpoint behind a loading dialog.
	 * InsuranceInfosLoadHandler receives the dialog and firstLoad, so it can tell the onCreate
	 * load (true) from the onResume ones (false).
	 */
	public void loadInsuranceInfo(final boolean firstLoad) {
		AlertDialog dialog = HttpUtil.createLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.put("billno", billNo);
		HttpUtil.postWithSession(this,
				"/openapi/insure/", params,
						new InsuranceInfosLoadHandler(this, dialog, firstLoad));
	}

	/**
	 * Only a VISIBLE view is changed. GONE removes it from layout, so the surrounding sections
	 * close up, and calling this again is harmless.
	 */
	public void hideView(View view) {
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Treats both GONE and INVISIBLE as hidden, so a view hidden either way becomes VISIBLE. A
	 * view that is already visible is left alone.
	 */
	public void showView(View view) {
		if (view.getVisibility() == View.GONE
				|| view.getVisibility() == View.INVISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// billNo must be read here, before loadInsuranceInfo posts it.
		billNo = getIntent().getStringExtra("billNo");

		// findViewById only works after setContentView. bindListeners must follow initViews,
		// because it uses the fields that initViews assigns.
		setContentView(R.layout.activity_insurance_info);
		initViews();
		bindListeners();
		// The driver and goods sections start open, and both insured blocks plus the second
		// insured title start closed.
		showView(driverDetailLayout);
		showView(goodsDetailLayout);
		hideView(ensuranceDetailSecond);
		hideView(ensuranceDetailFirst);
		hideView(ensuranceTitleSecond);
		loadInsuranceInfo(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		
		// On first start, onResume runs right after onCreate, so this second load (firstLoad
		// false) follows the one posted in onCreate. Each later return to the screen, such as back
		// from AuthenticationInformationActivity, posts another.
		loadInsuranceInfo(false);
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);

	}

	/**
	 * Assigns every widget field from the inflated layout. Any id missing from
	 * activity_insurance_info would leave a field null and fail later when it is used.
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_mycar_back);
		ownerTitleLayout = (LinearLayout) findViewById(R.id.ll_car_owner_title);
		ownerTitleText = (TextView) findViewById(R.id.tv_car_owner_title);
		ownerDetailLayout = (LinearLayout) findViewById(R.id.ll_car_owner_detail);
		ownerTypeText = (TextView) findViewById(R.id.tv_car_owner_detail_type);
		ownerNameText = (TextView) findViewById(R.id.tv_car_owner_detail_name);
		ownerIdCardText = (TextView) findViewById(R.id.tv_car_owner_detail_id_card);
		carInfoTitleLayout = (LinearLayout) findViewById(R.id.ll_car_info_title);
		driverInfoLayout = (LinearLayout) findViewById(R.id.ll_driver_info);
		driverDetailLayout = (LinearLayout) findViewById(R.id.ll_driver_detail);
		driverCountSpinner = (DropDownSpinner) findViewById(R.id.et_driver_count);
		driver1YearsEdit = (EditText) findViewById(R.id.et_driver1_time);
		driver2YearsText = (TextView) findViewById(R.id.textview_driver2_time);
		driver2YearsEdit = (EditText) findViewById(R.id.et_driver2_time);
		goodsInfoLayout = (LinearLayout) findViewById(R.id.ll_goods_info);
		goodsInfoTitleText = (TextView) findViewById(R.id.tv_goods_info);
		goodsDetailLayout = (LinearLayout) findViewById(R.id.ll_goods_info_detail);
		transportTypeTruckRadio = (RadioButton) findViewById(R.id.rb_goods_detal_button1);
		transportTypeOtherRadio = (RadioButton) findViewById(R.id.rb_goods_detal_button2);
		goodsNameText = (TextView) findViewById(R.id.et_goods_detail_goods_name);
		goodsFromText = (TextView) findViewById(R.id.et_goods_detail_from);
		goodsToText = (TextView) findViewById(R.id.et_goods_detail_to);
		receiverNameEdit = (EditText) findViewById(R.id.et_goods_detail_reciever);
		receiverAddressEdit = (EditText) findViewById(R.id.et_goods_detail_recieve_address);
		beginDateText = (TextView) findViewById(R.id.et_goods_detail_begain_time);
		beginTimeText = (TextView) findViewById(R.id.et_goods_detail_begain_time2);
		endDateText = (TextView) findViewById(R.id.et_goods_detail_end_time);
		endTimeText = (TextView) findViewById(R.id.et_goods_detail_end_time2);
		goodsValueEdit = (EditText) findViewById(R.id.et_goods_detail_value);
		invoiceYesRadio = (RadioButton) findViewById(R.id.rb_goods_detail_invoice_yes);
		invoiceNoRadio = (RadioButton) findViewById(R.id.rb_goods_detail_invoice_no);
		taxIncludedRadio = (RadioButton) findViewById(R.id.rb_goods_detail_contains_tax_true);
		taxExcludedRadio = (RadioButton) findViewById(R.id.rb_goods_detail_contains_tax_false);
		containerCountEdit = (EditText) findViewById(R.id.et_goods_detail_goods_count_box);
		pieceCountEdit = (EditText) findViewById(R.id.et_goods_detail_goods_count_piece);
		containerYesRadio = (RadioButton) findViewById(R.id.rb_goods_detail_transport_container_true);
		containerNoRadio = (RadioButton) findViewById(R.id.rb_goods_detail_transport_container_false);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		ownerTelText = (TextView) findViewById(R.id.tv_car_owner_detail_tel);
		ownerEmailEdit = (EditText) findViewById(R.id.et_car_owner_detail_email);
		carInfoDetailLayout = (LinearLayout) findViewById(R.id.ll_car_info_title_detail);
		ownerNameHeader = (TextView) findViewById(R.id.tv_ll_car_info_title_detail_owner_name);
		carInfoView = (TextView) findViewById(R.id.tv_car_info_detail);

		// 保险
		ensuranceTitleFirst = (LinearLayout) findViewById(R.id.ll_ensurance_title_first);
		ensuranceDetailFirst = (LinearLayout) findViewById(R.id.ll_ensurance_detial_first);
		ensuranceFeeLayout = (LinearLayout) findViewById(R.id.ll_ensurance_fee);
		ensuranceDetailLayout = (LinearLayout) findViewById(R.id.ll_ensurance_detail);
		insuredNameFirst = (EditText) findViewById(R.id.et_ensurance_name_first);
		insuredIdCardFirst = (EditText) findViewById(R.id.et_ensurance_idcard_first);
		insuredTelFirst = (EditText) findViewById(R.id.et_ensurance_tel_first);
		insuredEmailFirst = (EditText) findViewById(R.id.et_ensurance_email_first);

		ensuranceTitleSecond = (LinearLayout) findViewById(R.id.ll_ensurance_title_second);
		ensuranceDetailSecond = (LinearLayout) findViewById(R.id.ll_ensurance_detial_second);
		insuredNameSecond = (EditText) findViewById(R.id.et_ensurance_name_second);
		insuredIdCardSecond = (EditText) findViewById(R.id.et_ensurance_idcard_second);
		insuredTelSecond = (EditText) findViewById(R.id.et_ensurance_tel_second);
		insuredEmailSecond = (EditText) findViewById(R.id.et_ensurance_email_second);
		feeSpinner = (DropDownSpinner) findViewById(R.id.dropdownspinner_fee);
		rightCarButton = (Button) findViewById(R.id.iv_right_carinfo);
		rightOwnerButton = (Button) findViewById(R.id.iv_right_owner);

		buyInsuranceGroup = (RadioGroup) findViewById(R.id.rg_ensurance_isbuyinsurance);
		buyInsuranceRadio = (RadioButton) findViewById(R.id.rb_ensurance_buy);
		cancelInsuranceRadio = (RadioButton) findViewById(R.id.rb_ensurance_cancel);
		// Buying insurance is checked by default, so the first insured's fields are validated
		// unless the user switches to cancel.
		buyInsuranceRadio.setChecked(true);

		feeSpinner
				.setDropDownBackgroundResource(R.drawable.spinner_tab_dropdown_bg);
		// Both drop-downs are filled from string-array resources: coverage labels from unit_array3
		// and driver counts from count_array. The coverage text is what submitInsurance maps by
		// substring.
		StringArrayAdapter adaFee = new StringArrayAdapter(
				this, 0,
				getResources().getStringArray(R.array.unit_array3));
		feeSpinner.setAdapter(adaFee);

		driverCountSpinner
				.setDropDownBackgroundResource(R.drawable.spinner_tab_dropdown_bg);
		StringArrayAdapter adaCount = new StringArrayAdapter(
				this, 0,
				getResources().getStringArray(R.array.count_array));
		driverCountSpinner.setAdapter(adaCount);

		// Invoice yes, tax included and container yes are preselected, so every one of these pairs
		// starts with a checked radio.
		invoiceYesRadio.setChecked(true);
		taxIncludedRadio.setChecked(true);
		containerYesRadio.setChecked(true);
		beginDateText.setOnClickListener(this);
		beginTimeText.setOnClickListener(this);
		ensuranceTitleFirst.setOnClickListener(this);
		ensuranceTitleSecond.setOnClickListener(this);
		transportTypeTruckRadio.setOnClickListener(this);
		transportTypeOtherRadio.setOnClickListener(this);
		invoiceYesRadio.setOnClickListener(this);
		invoiceNoRadio.setOnClickListener(this);
		taxIncludedRadio.setOnClickListener(this);
		taxExcludedRadio.setOnClickListener(this);
		containerYesRadio.setOnClickListener(this);
		containerNoRadio.setOnClickListener(this);
		rightOwnerButton.setOnClickListener(this);
		rightCarButton.setOnClickListener(this);
	}

	TextView ownerTitleText;
	TextView ownerTypeText;
	TextView ownerNameHeader;
	TextView ownerNameText;
	TextView ownerTelText;
	private EditText ownerEmailEdit;
	TextView ownerIdCardText;
	TextView driver2YearsText;
	EditText driver1YearsEdit;
	EditText driver2YearsEdit;

	TextView goodsInfoTitleText;
	TextView goodsNameText;
	TextView goodsFromText;
	TextView goodsToText;
	EditText receiverNameEdit;
	EditText receiverAddressEdit;
	TextView beginDateText;
	TextView beginTimeText;
	TextView endDateText;
	TextView endTimeText;
	EditText goodsValueEdit;
	RadioButton invoiceYesRadio;
	RadioButton invoiceNoRadio;
	RadioButton taxIncludedRadio;
	RadioButton taxExcludedRadio;
	EditText containerCountEdit;
	EditText pieceCountEdit;
	RadioButton containerYesRadio;
	RadioButton containerNoRadio;

	RadioButton buyInsuranceRadio;
	RadioButton cancelInsuranceRadio;

	EditText insuredNameFirst;
	EditText insuredIdCardFirst;
	EditText insuredTelFirst;
	EditText insuredEmailFirst;

	EditText insuredNameSecond;
	EditText insuredIdCardSecond;
	EditText insuredTelSecond;
	EditText insuredEmailSecond;

	/**
	 * Hooks the remaining headers and buttons to onClick. The insurance radio group and the
	 * driver-count spinner get separate listener objects that are given this activity.
	 */
	private void bindListeners() {
		carInfoTitleLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		ownerTitleLayout.setOnClickListener(this);
		driverInfoLayout.setOnClickListener(this);
		goodsInfoLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		buyInsuranceGroup.setOnCheckedChangeListener(new InsuranceTypeCheckListener(this));
		driverCountSpinner.setOnItemClickListener(new InsuranceItemClickListener(this));
	
	}

}
