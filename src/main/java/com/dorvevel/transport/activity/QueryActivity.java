/*
 * Lets the user look up a vehicle by mobile number, prefilled from the "phoneNum" intent extra,
 * and then link it to their own cars. A search posts the number to the car-info endpoint, and
 * QueryCarInfoHandler gets both this activity and the number. The add button, hidden at start,
 * posts carId to the relationship endpoint. goToSelectGroup and sendMessage are package-visible so
 * other classes can open group selection or post a message request behind a loading dialog. Page
 * start and end are reported to Umeng under TAG.
 */
package com.dorvevel.transport.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.UserUtils;

public class QueryActivity extends Activity implements OnClickListener {
	
	private ImageButton		searchButton;
	private EditText		searchEdit;
	private ImageButton		backButton;
	ProgressBar				progressBar;
	TextView				nameText;
	TextView				telText;
	TextView				carNoText;
	Button					addCarButton;
	private String			searchText;
	private final String	TAG	= "QueryActivity";
	String					pageName			= TAG;
	
	/**
	 * Set only after a nonempty search has been sent, to the text that was sent, before any reply
	 * arrives.
	 */
	String					lastSearchText		= "";
	/**
	 * Starts empty and is not set in this file; addRelationship and goToSelectGroup send whatever
	 * value it holds when they run.
	 */
	String					carId				= "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_mobile_no);
		initViews();
		setListeners();
	}
	
	private void setListeners() {
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addCarButton.setOnClickListener(this);
	}
	
	/**
	 * 请求车辆信息
	 */
	private void requestCarInfo(String carMobileNO) {
		RequestParams params = new RequestParams();
		params.put("car_mobileno", carMobileNO);
		
		HttpUtil.postWithSession(this, "/openapi/selectcarsinfo/", params, new QueryCarInfoHandler(this, carMobileNO));
	}
	
	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.et_search_edit);
		searchButton = (ImageButton) findViewById(R.id.search_btn);
		backButton = (ImageButton) findViewById(R.id.imagebutton_mycar_back);
		progressBar = (ProgressBar) findViewById(R.id.groupmanager_progress);
		nameText = (TextView) findViewById(R.id.nametv);
		telText = (TextView) findViewById(R.id.teltv);
		carNoText = (TextView) findViewById(R.id.car_no_tv);
		addCarButton = (Button) findViewById(R.id.button_add_car);
		// Hidden from the start, so addRelationship cannot run until some other code makes the
		// button visible.
		addCarButton.setVisibility(View.GONE);
		
		Intent intent = getIntent();
		String phoneNum = intent.getStringExtra("phoneNum");
		searchEdit.setText(phoneNum);
	}
	
	/**
	 * 发送消息
	 * 
	 * @param tel
	 *            接收人的手机号码
	 */
	final void sendMessage(String tel) {
		// The dialog is created before the request is sent and is handed to QuerySubmitHandler
		// along with this activity.
		final AlertDialog dialog = HttpUtil.createLoadingDialog(QueryActivity.this);
		
		RequestParams params = new RequestParams();
		params.put("mobileno", UserUtils.getPhoneNumber(QueryActivity.this));
		params.put("tomobileno", tel);
		params.put("type", "2");
		
		HttpUtil.postWithSession(this, "/openapi/sendMsggoods/", params, new QuerySubmitHandler(this, dialog));
	}
	
	/**
	 * 进入分组选择界面
	 */
	final void goToSelectGroup() {
		Intent intent = new Intent(getApplicationContext(), MyCarsSelectGroupActivity.class);
		intent.putExtra("carId", carId);
		// The group id is always sent as 0 from here.
		intent.putExtra("groupId", 0);
		startActivity(intent);
		// Closing this screen means back from the group screen does not return to the search.
		finish();
	}
	
	/**
	 * 添加至我的车辆
	 */
	private void addRelationship() {
		RequestParams params = new RequestParams();
		params.put("car_info_id", carId);
		HttpUtil.postWithSession(this, "/openapi/greateRelationship/", params, new QueryResponseHandler(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imagebutton_mycar_back:
				finish();
				break;
			case R.id.search_btn:
				searchText = searchEdit.getText().toString();
				
				// Empty input does nothing: no request is sent, no progress bar appears, and
				// lastSearchText keeps its old value.
				if (!TextUtils.isEmpty(searchText)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// The progress bar is shown before the request goes out; nothing in this file
					// hides it again.
					progressBar.setVisibility(View.VISIBLE);
					requestCarInfo(searchText);
					lastSearchText = searchText;
				}
				break;
			case R.id.button_add_car:
				addRelationship();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(TAG);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
