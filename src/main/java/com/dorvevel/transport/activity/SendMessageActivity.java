/*
 * Lets the user send a text remark about one bill; the bill number and user id come from the
 * launching intent, and the screen closes at once if the bill number is missing. Submit shows a
 * loading dialog and posts the typed text with the stored phone number, and
 * SendMessageResponseHandler receives the reply. While that dialog shows, the hardware back key
 * only dismisses it, and the back button dismisses it and closes the screen.
 */
package com.dorvevel.transport.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.LoadingDialog;

public class SendMessageActivity extends BaseActivity implements
		View.OnClickListener {
	private final String pageName = "SendMessageActivity";
	private ImageButton backButton;
	private Button submitButton;
	private EditText messageEdit;
	private String billNo;
	private String userId;

	// 绑定点击监听
	private void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * content is sent as typed, even when empty; the reply goes to SendMessageResponseHandler.
	 */
	private void sendRemark(String content) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("billno", billNo);
		params.put("remarks", content);
		params.put("userid", userId);
		params.put("mobileno", UserUtils.getPhoneNumber(context));
		HttpUtil.postWithSession(this, "/openapi/sendmsgremark/", params,
				new SendMessageResponseHandler(this));
	}

	// 自定义界面对应
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_send_message_back);
		submitButton = (Button) findViewById(R.id.button_send_message_submit);
		messageEdit = (EditText) findViewById(R.id.editview_send_message);
	}

	/**
	 * Null until the first submit; it is kept so the back button and onKeyDown can dismiss it.
	 */
	LoadingDialog loadingDialog;

	// 各种点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_send_message_back:
			NetworkUtils.dismissDialog(loadingDialog);
			finish();
			break;
		case R.id.button_send_message_submit:
			loadingDialog = NetworkUtils.showLoadingDialog(this, null,
					getString(R.string.load_progress), false, false);
			sendRemark(messageEdit.getText().toString());
			break;
		}
	}

	// 创建方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_message);
		initViews();
		// 绑定监听响应器
		bindListeners();

		billNo = getIntent().getStringExtra("billno");
		userId = getIntent().getStringExtra("userid");
		// Without a bill number the screen closes before anything can be sent.
		if (billNo == null) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed while the loading dialog shows: the first press closes the
		// dialog and a second press leaves the screen.
		if ((loadingDialog != null) && loadingDialog.isShowing()
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			loadingDialog.dismiss();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 界面处于焦点，执行对应代码
	@Override
	protected void onResume() {
		super.onResume();
		// The page start and the session resume are reported to the analytics agent under
		// pageName, and onPause sends the matching end calls.
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	// 界面处于离开焦点，执行对应代码。
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
