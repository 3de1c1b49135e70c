/*
 * Loads an order's detail into the insurance form: the response's bill, user, car and insurance
 * entries are each parsed again into their own maps through the activity's parser. The values are
 * then written into the activity's package-visible fields and views in a fixed order: owner,
 * goods, vehicle, then saved insurance values, and last the buy/cancel choice driven by
 * isaccident. The order matters. When isaccident is "0", blank driver-1 fields are prefilled from
 * the owner. When it is "1", the later driver-list step overwrites those same fields with the
 * saved insured drivers.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.util.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

/**
 * 加载订单信息：货物、车主、车辆及已保存的保险信息
 */
class InsuranceInfosLoadHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {
	private final AlertDialog loadingDialog;
	/**
	 * When false, the saved insurance values (people count, driving years, consignee, cargo value,
	 * counts and the three yes/no radios) are not restored. The owner, goods, vehicle and
	 * buy/cancel steps still run.
	 */
	private final boolean loadDetail;
	final InsuranceInfosActivity activity;

	InsuranceInfosLoadHandler(InsuranceInfosActivity activity,AlertDialog loadingDialog, boolean loadDetail) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
		this.loadDetail = loadDetail;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, String str, Map<String, Object> infoMap) {
		// The dialog is dismissed before any parsing, so it closes whatever the response contains.
		loadingDialog.dismiss();
		
		// Only resid "0" counts as success. Any other resid with a non-null map shows resmsg as a
		// toast, and a null map does nothing at all.
		if (infoMap != null && infoMap.get("resid").toString().equals("0")) {
			
			// Each nested entry is turned into text with toString() and parsed separately, so
			// these four maps are independent of infoMap.
			Map<String, Object> billMap = activity.parser.parse(infoMap.get("bill").toString());//订单
			Map<String, Object> userMap = activity.parser.parse(infoMap.get("user").toString());//车主
			Map<String, Object> pickupcarMap = activity.parser.parse(infoMap.get("car").toString());//车辆
			Map<String, Object> insuranceMap = activity.parser.parse(infoMap.get("insurance").toString());//已保存的保险信息
			// String.valueOf turns a missing isaccident into the text "null". That matches none of
			// "0", "1" or "2", so the prefill step and the buy/cancel choice are then both
			// skipped.
			String isaccident=String.valueOf(infoMap.get("isaccident"));
			
			
			// A null or empty owner map puts the owner section back into the collapsed "add new"
			// state.
			if (userMap == null || userMap.size() == 0) { // 没有车主信息
				
				// 重置为新增状态
				activity.ownerExpanded = false;
				activity.ownerTitleText.setText("新增车主信息");
				activity.hideView(activity.ownerDetailLayout);
			} else {//获取车主信息成功
				activity.userName = userMap.get("name").toString();//姓名
				activity.cardNo = userMap.get("cardno").toString();//身份证
				activity.phone = userMap.get("user_mobileno").toString();//电话

				activity.ownerTypeText.setText("个人");
				activity.ownerNameText.setText(activity.userName);
				activity.ownerIdCardText.setText(activity.cardNo);
				activity.ownerTelText.setText(activity.phone);
				// Only fields that are still empty are filled, so anything already typed into
				// driver 1 is kept.
				if("0".equals(isaccident)){//用车主信息填充为空的驾驶员1栏
					if (StringUtils.isEmpty(activity.insuredNameFirst.getText().toString())) {
						activity.insuredNameFirst.setText(activity.userName + "");
					}
					if (StringUtils.isEmpty(activity.insuredIdCardFirst.getText().toString())) {
						activity.insuredIdCardFirst.setText(activity.cardNo + "");
					}
					if (StringUtils.isEmpty(activity.insuredTelFirst.getText().toString())) {
						activity.insuredTelFirst.setText(activity.phone + "");
					}
				}
				
				// An owner map whose name, ID card and phone are all empty is treated the same as
				// no owner. If any one of them has a value, the section expands and the name is
				// shown in its title.
				if (StringUtils.isEmpty(activity.userName)
						&& StringUtils.isEmpty(activity.cardNo)
						&& StringUtils.isEmpty(activity.phone)) {
					activity.ownerExpanded = false;
					activity.ownerTitleText.setText("新增车主信息");
					activity.hideView(activity.ownerDetailLayout);
				} else {
					activity.ownerExpanded = true;
					activity.ownerTitleText.setText("车主信息(" + activity.userName + ")");
					activity.showView(activity.ownerDetailLayout);
				}
			}

			// Without bill data the goods views and transport radios keep whatever they showed
			// before.
			if (billMap != null && billMap.size() != 0) {

				String billnoString=billMap.get("billno").toString();
				activity.transType=billMap.get("transtype").toString();
				activity.goodsType=billMap.get("goodstype").toString();
				activity.beginUnit=billMap.get("beginunit").toString();
				activity.beginCity=billMap.get("begincity").toString();
				activity.beginCounty=billMap.get("begincounty").toString();
				activity.endUnit=billMap.get("endunit").toString();
				activity.endCity=billMap.get("endcity").toString();
				activity.endCounty=billMap.get("endcounty").toString();

				activity.goodsNameText.setText(activity.goodsType);
				// The route is joined with dots as unit.city.county, so begin values "A", "B", "C"
				// display as "A.B.C".
				activity.goodsFromText.setText(activity.beginUnit + "." + activity.beginCity + "."+ activity.beginCounty);
				activity.goodsToText.setText(activity.endUnit + "." + activity.endCity + "."+ activity.endCounty);

				activity.goodsInfoTitleText.setText("货物信息(订单号 :" + billnoString + ")");
				// 运输类型固定为订单中的值
				if ("0".equals(activity.transType)) {
					// Transport type "0" checks the "other" radio and disables the truck radio,
					// and "1" does the reverse. Any other value leaves both radios enabled and
					// unchanged.
					activity.transportTypeOtherRadio.setChecked(true);
					activity.transportTypeTruckRadio.setEnabled(false);
				} else if ("1".equals(activity.transType)) {
					activity.transportTypeTruckRadio.setChecked(true);
					activity.transportTypeOtherRadio.setEnabled(false);
				}

			}

			// The expanded flag records whether vehicle data came back. Without it, carInfoView
			// keeps its old text.
			if (pickupcarMap == null || pickupcarMap.size() == 0) {

				activity.carInfoExpanded = false;

			} else {

				activity.carInfoExpanded = true;
				activity.carNo=pickupcarMap.get("carno").toString();
				activity.carBrand=pickupcarMap.get("brand").toString();
				activity.carVolume=pickupcarMap.get("volume").toString();
				activity.carLength=pickupcarMap.get("carlength").toString();
				activity.loadCapacity=pickupcarMap.get("loadcapacity").toString();
				activity.carMobile=pickupcarMap.get("carmobile").toString();
				activity.plateNumber=pickupcarMap.get("platenumber").toString();
				activity.engineNo=pickupcarMap.get("engineno").toString();
				activity.isNavigation=pickupcarMap.get("is_navigation").toString();
				activity.trailerNo=pickupcarMap.get("guacarnum").toString();
				activity.toOpen=pickupcarMap.get("toopen").toString();

				// Only "1" means a navigation device is installed; every other value, including
				// "null", shows it as not installed.
				String navigation = "1".equals(activity.isNavigation) ? "已安装": "未安装";

				// The trailer line stays empty unless a trailer number is present, so the row
				// simply disappears from the text.
				String trailerLine = "";
				if (!StringUtils.isEmpty(activity.trailerNo)) {
					trailerLine = "挂车号　　　 " + activity.trailerNo + "\n";
				}
				// Builds one multi-line block whose labels are padded with full-width spaces so
				// the values line up. Units are appended as metres, tonnes and cubic metres.
				String carInfoText = "随车电话　　 " + activity.carMobile + "\n" + "品牌　　　　 "+ activity.carBrand + "\n" + "车长　　　　 "+ activity.carLength + " 米\n" + "负载能力　　 " + activity.loadCapacity+ " 吨\n" + "体积　　　　 "+ activity.carVolume + " 立方\n" + "发动机号　　 "+ activity.engineNo + "\n" + "车牌号　　　 "+ activity.plateNumber + "\n" + trailerLine + "导航　　　　 " + navigation;
				activity.carInfoView.setText(carInfoText);
				
			}
			
			// Restoring saved values needs both the loadDetail flag and a non-empty insurance map.
			if(loadDetail && insuranceMap != null && insuranceMap.size() != 0){//获取已保存保险数据
				
				// A count of exactly 1 hides and clears the driver-2 years field, and another
				// number such as 2 shows it. A non-numeric or missing count also hides and clears
				// it.
				if(StringUtils.isNumeric(String.valueOf(insuranceMap.get("numberofpeople")))){
					if(Integer.parseInt(String.valueOf(insuranceMap.get("numberofpeople"))) == 1){//如果是一人
						activity.driver2YearsText.setVisibility(View.GONE);
						activity.driver2YearsEdit.setVisibility(View.GONE);
						activity.driver2YearsEdit.setText("");
					}else{
						activity.driver2YearsText.setVisibility(View.VISIBLE);
						activity.driver2YearsEdit.setVisibility(View.VISIBLE);
					}
				}else{
					activity.driver2YearsText.setVisibility(View.GONE);
					activity.driver2YearsEdit.setVisibility(View.GONE);
					activity.driver2YearsEdit.setText("");
				}
				
				// String.valueOf writes the count as text even when it is not numeric; a missing
				// value shows as "null".
				activity.driverCountSpinner.setText(String.valueOf(insuranceMap.get("numberofpeople")));//保险人数
				activity.driver1YearsEdit.setText(String.valueOf(insuranceMap.get("drivingyears1")));//驾龄1
				// Depends on the visibility set just above, so driver-2 years are restored only
				// when the count called for a second driver.
				if (activity.driver2YearsEdit.getVisibility() == View.VISIBLE) {
					activity.driver2YearsEdit.setText(String.valueOf(insuranceMap.get("drivingyears2")));//驾龄2
				}
				activity.receiverNameEdit.setText(String.valueOf(insuranceMap.get("consigneename")));//收货人
				activity.receiverAddressEdit.setText(String.valueOf(insuranceMap.get("consigneeaddress")));//收货地址

				activity.goodsValueEdit.setText(String.valueOf(insuranceMap.get("cargovalue")));//货物价值
				activity.containerCountEdit.setText(String.valueOf(insuranceMap.get("boxesofgoods")));//箱数
				activity.pieceCountEdit.setText(String.valueOf(insuranceMap.get("piecesofgoods")));//件数
				
				// Here and in the two checks below, "0" selects the "no" radio. Any other value,
				// including a missing one, selects "yes".
				if("0".equals(String.valueOf(insuranceMap.get("assemblytype")))){
					activity.containerNoRadio.setChecked(true);
				}else{
					activity.containerYesRadio.setChecked(true);
				}
				
				if("0".equals(String.valueOf(insuranceMap.get("isinvoiceprice")))){//是否按发票价投保
					activity.invoiceNoRadio.setChecked(true);
				}else{
					activity.invoiceYesRadio.setChecked(true);
				}
				
				if("0".equals(String.valueOf(insuranceMap.get("iswithtax")))){//是否含税
					activity.taxExcludedRadio.setChecked(true);
				}else{
					activity.taxIncludedRadio.setChecked(true);
				}
				
			}
			
			if("1".equals(isaccident)){
				
				// The buy choice is set before the driver list is read, so it stays checked even
				// if the list holds more than two entries.
				activity.buyInsuranceRadio.setChecked(true);
				
				//已保存的驾驶员信息
				ArrayList<Map<String, Object>> crowdArrayList = (ArrayList<Map<String, Object>>) infoMap.get("data");
				// One saved driver shows the first detail block and the second title but hides the
				// second detail. Two show both blocks, and any other non-zero size changes no
				// driver fields.
				if(crowdArrayList != null && crowdArrayList.size() != 0){
					if(crowdArrayList.size() == 1){//一名驾驶员
						activity.showView(activity.ensuranceDetailFirst);
						activity.showView(activity.ensuranceTitleSecond);
						activity.hideView(activity.ensuranceDetailSecond);
						activity.insuredNameFirst.setText(String.valueOf(crowdArrayList.get(0).get("name")));
						activity.insuredIdCardFirst.setText(String.valueOf(crowdArrayList.get(0).get("idcardno")));
						activity.insuredTelFirst.setText(String.valueOf(crowdArrayList.get(0).get("mobile")));
						activity.insuredEmailFirst.setText(String.valueOf(crowdArrayList.get(0).get("email")));
						
						// The insured amount is picked by text matching on the first driver only:
						// "50000" contains "5" and gives "5万", while "100000" gives "10万".
						if(String.valueOf(crowdArrayList.get(0).get("suminsured")).contains("5")){
							activity.feeSpinner.setText("5万");
						}else{
							activity.feeSpinner.setText("10万");
						}
						
					}else if(crowdArrayList.size() == 2){//两名驾驶员
						activity.showView(activity.ensuranceDetailFirst);
						activity.showView(activity.ensuranceTitleSecond);
						activity.showView(activity.ensuranceDetailSecond);
						activity.insuredNameFirst.setText(String.valueOf(crowdArrayList.get(0).get("name")));
						activity.insuredIdCardFirst.setText(String.valueOf(crowdArrayList.get(0).get("idcardno")));
						activity.insuredTelFirst.setText(String.valueOf(crowdArrayList.get(0).get("mobile")));
						activity.insuredEmailFirst.setText(String.valueOf(crowdArrayList.get(0).get("email")));
						activity.insuredNameSecond.setText(String.valueOf(crowdArrayList.get(1).get("name")));
						activity.insuredIdCardSecond.setText(String.valueOf(crowdArrayList.get(1).get("idcardno")));
						activity.insuredTelSecond.setText(String.valueOf(crowdArrayList.get(1).get("mobile")));
						activity.insuredEmailSecond.setText(String.valueOf(crowdArrayList.get(1).get("email")));
						
						// The sum is taken from the first driver, even when two drivers are
						// restored.
						if(String.valueOf(crowdArrayList.get(0).get("suminsured")).contains("5")){
							activity.feeSpinner.setText("5万");
						}else{
							activity.feeSpinner.setText("10万");
						}
						
					}
				}else{
					// "Buy" with no saved drivers falls back to the cancel choice.
					activity.cancelInsuranceRadio.setChecked(true);
				}
			}else if("2".equals(isaccident)){
				// isaccident "2" means cancel. Values other than "1" and "2" leave both radios as
				// they were.
				activity.cancelInsuranceRadio.setChecked(true);
			}

		} else if (infoMap != null) {
			// 显示接口返回的错误信息
			
			Toast.makeText(activity, infoMap.get("resmsg").toString(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String str, Map<String, Object> infoMap) {
		// A failed request ignores any parsed body and shows only a generic retry message.
		loadingDialog.dismiss();
		// 请求失败
		
		activity.showMessage("请求失败，请稍后再试");
	}

	@Override
	protected Map<String, Object> parseResponse(String content, boolean isFailure) {

		// The same parser is used for failure bodies (isFailure is ignored) and for the nested
		// entries in onSuccess.
		return activity.parser.parse(content);
	}
}
