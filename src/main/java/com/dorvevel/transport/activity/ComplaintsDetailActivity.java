/*
 * Fetches one complaint by the "billno" intent extra and shows its number, time, content, handling
 * time, handling result and state. loadDetail opens a loading dialog and passes it, with this
 * activity, to ComplaintsDetailHandler. fillData is package-private, so code in this package can
 * fill the views from a map of strings.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;

import java.util.Map;

public class ComplaintsDetailActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView billNoView;
	private TextView timeView;
	private TextView contentView;
	private TextView dealTimeView;
	private TextView dealContentView;
	private TextView dealStateView;
	private String pageName = "ComplaintsDetailActivity";

	private void loadDetail(String billNo) {
		AlertDialog progress = HttpUtil.createLoadingDialog(this);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("billno", billNo);
		HttpUtil.postWithSession(this, "/openapi/getcomplaintinfo/", params,
				new ComplaintsDetailHandler(this, progress));
	}

	void fillData(Map<String, String> info) {
		// A null or empty map leaves every view unchanged. A missing key is not skipped:
		// concatenation and String.valueOf turn it into the text "null". For example, a map
		// holding only billno "A1" shows "单号：A1" and "投诉时间：null".
		if (info != null && info.size() > 0) {
			billNoView.setText("单号：" + info.get("billno"));
			timeView.setText("投诉时间：" + info.get("addtime"));
			contentView.setText(String.valueOf(info.get("content")));
			dealTimeView.setText("处理时间：" + info.get("updatetime"));
			dealContentView.setText("处理信息：" + info.get("processresult"));
			dealStateView.setText(StringUtils.formatLabel("处理状态：",
					String.valueOf(info.get("state"))));
		}
	}

	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_complaints_detail_back);
		billNoView = (TextView) findViewById(R.id.com_no_tv);
		timeView = (TextView) findViewById(R.id.com_time_tv);
		contentView = (TextView) findViewById(R.id.com_content_tv);
		dealTimeView = (TextView) findViewById(R.id.com_deal_time_tv);
		dealContentView = (TextView) findViewById(R.id.com_deal_content_tv);
		dealStateView = (TextView) findViewById(R.id.com_deal_state_tv);
	}

	public void bindListeners() {
		backButton.setOnClickListener(new ComplaintsDetailCloseListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaints_detail);
		initViews();
		bindListeners();
		// The request is sent only after initViews, so the views that fillData writes to already
		// exist.
		loadDetail(getIntent().getStringExtra("billno"));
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
