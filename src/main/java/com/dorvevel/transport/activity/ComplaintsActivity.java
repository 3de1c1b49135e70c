/*
 * Collects a complaint about the waybill whose number arrives in the "billNo" extra. The complaint
 * has a type chosen from a drop-down filled from the complaints_type string array, and free text
 * whose edits are watched by contentWatcher. On submit the text is checked after trimming. Only
 * content that passes posts type, bill number and content to the complaint endpoint, with the
 * result left to ComplaintsResponseHandler.
 */
package com.dorvevel.transport.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.widget.spinner.DropDownSpinner;
import com.dorvevel.transport.widget.spinner.StringArrayAdapter;

public class ComplaintsActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView billNoView;
	private String billNo = "";
	private String carUserId = "";

	private DropDownSpinner typeSpinner;
	private StringArrayAdapter typeAdapter;

	private EditText contentEdit;
	TextView counterView;
	private Button submitButton;

	private String pageName = "ComplaintsActivity";

	/**
	 * 提交投诉
	 */
	private void submitComplaint() {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// String.valueOf turns a missing spinner text into "null" rather than failing. The content
		// is sent as typed, without the trimming used in the check.
		params.put("typename", String.valueOf(typeSpinner.getText()));
		params.put("billno", billNo);
		params.put("content", String.valueOf(contentEdit.getText()));
		HttpUtil.postWithSession(this, "/openapi/complaint/", params, new ComplaintsResponseHandler(this));
	}

	/**
	 * Finds the views and reads the intent extras. It must run before bindListeners, which attaches
	 * listeners to these views.
	 */
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_complaints_back);
		billNoView = (TextView) findViewById(R.id.com_no_tv);
		counterView = (TextView) findViewById(R.id.tvCounter);

		// A missing "billNo" extra replaces the empty-string default with null.
		billNo = getIntent().getStringExtra("billNo");
		carUserId = getIntent().getStringExtra("car_userid");
		billNoView.setText(billNo);
		contentEdit = (EditText) findViewById(R.id.com_content_et);

		typeSpinner = (DropDownSpinner) findViewById(R.id.spinner_tab);
		typeSpinner
				.setDropDownBackgroundResource(R.drawable.spinner_tab_dropdown_bg);
		typeAdapter = new StringArrayAdapter(this, 0,
				getResources().getStringArray(R.array.complaints_type));
		typeSpinner.setAdapter(typeAdapter);

		submitButton = (Button) findViewById(R.id.button_cominfo_submit);
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(contentWatcher);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaints);
		initViews();
		bindListeners();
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

	/**
	 * Initialised when the object is built, before onCreate, so it already exists when bindListeners
	 * attaches it.
	 */
	TextWatcher contentWatcher = new ContentWatcher(this);

	@Override
	public void onClick(View v) {
		// The two checks are separate ifs, but the ids differ, so at most one branch runs per
		// click.
		if (v.getId() == R.id.imagebutton_complaints_back) {
			finish();
		}
		if (v.getId() == R.id.button_cominfo_submit) {
			// Trimming before the check means surrounding spaces and line breaks are not counted
			// as content.
			if (NetworkUtils.isEmpty(String.valueOf(contentEdit
					.getText()).trim())) {
				showMessage("请填写投诉内容");
			} else {
				submitComplaint();
			}
		}
	}
}
