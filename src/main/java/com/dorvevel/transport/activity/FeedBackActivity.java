/*
 * Lets the user type feedback and posts it, with the stored phone number, to /openapi/feedback/
 * through HttpUtil.postWithSession. FeedBackResponseHandler receives the reply. onCreate sets the
 * layout, finds the views and makes this activity their click listener. onClick then either closes
 * the screen or shows a loading dialog and sends the text. The progressDialog field is shared by
 * onClick, onKeyDown and the back button. onPause and onResume pair the Umeng page tracking under
 * pageTag.
 */
package com.dorvevel.transport.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.LoadingDialog;

public class FeedBackActivity extends BaseActivity implements OnClickListener {
	private ImageButton backButton;
	private Button submitButton;
	private EditText feedbackEditText;
	private String pageTag = "FeedBackActivity";
	/**
	 * Null until the first submit click. Each submit click replaces it, so a second click before a
	 * reply drops the earlier dialog's reference, and only the newest dialog can then be dismissed
	 * from this class.
	 */
	LoadingDialog progressDialog;

	/**
	 * Registers this activity as the click listener for back and submit. It dereferences the
	 * fields that initViews assigns, so it must run after initViews.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void submitFeedback(String feedback) {
		RequestParams params = new RequestParams();
		params.put("feedbackmsg", feedback);
		params.put("mobileno", UserUtils.getPhoneNumber(context));

		HttpUtil.postWithSession(this, "/openapi/feedback/", params, new FeedBackResponseHandler(this));
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_feedback_back);
		submitButton = (Button) findViewById(R.id.button_feedback_submit);
		feedbackEditText = (EditText) findViewById(R.id.editview_feedback);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_feedback_back:
			NetworkUtils.dismissDialog(progressDialog);
			finish();
			break;
		case R.id.button_feedback_submit:
			progressDialog = NetworkUtils.showLoadingDialog(this, null,
					getString(R.string.load_progress), false, false);
			submitFeedback(feedbackEditText.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// initViews must come before bindListeners, which uses the views it finds.
		initViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the loading dialog is up, the back key only closes the dialog, and returning true
		// consumes the event so the activity stays open. Any other key, or a back press with no
		// dialog showing, falls through to the default handling.
		if (progressDialog != null && progressDialog.isShowing()) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				progressDialog.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageTag);
		MobclickAgent.onResume(this);
	}
}
