/*
 * Shows the user's three ratings in read-only form. onCreate hides the submit button, turns the
 * rating bars into indicators, then shows a loading dialog and posts the phone number to the
 * star-level endpoint with IntegrityResponseHandler. showIntegrity sets each bar's progress from
 * an IntegrityBean. The back button dismisses the loading dialog before closing the screen.
 */
package com.dorvevel.transport.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.loopj.android.http.RequestParams;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.bean.IntegrityBean;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.LoadingDialog;

/**
 * 诚信评分展示界面类
 *
 */
public class IntegrityActivity extends BaseActivity implements View.OnClickListener {

	private RatingBar sincerityRatingBar;
	private RatingBar communicateRatingBar;
	private RatingBar payRatingBar;
	private ImageButton backButton;
	private Button submitButton;
	private LinearLayout bottomLayout;

	private final String pageName = "IntegrityActivity";
	/**
	 * Set in onCreate before startLoading, which needs it to show the dialog.
	 */
	private Context activityContext;

	/**
	 * Stays null if showing the dialog throws; the back button still passes it to dismissDialog.
	 */
	LoadingDialog loadingDialog;
	
	private void startLoading() {
		// Any exception from showing the dialog is swallowed, so the rating request below is still
		// sent.
		try {
			loadingDialog = NetworkUtils.showLoadingDialog(activityContext, null, getString(R.string.load_progress), false, false);
		} catch (Exception e) {
		}
		// 载入用户的评分信息
		loadIntegrity();
	}

	// 设置监听
	private void setListeners() {
		backButton.setOnClickListener(this);
	}

	// 初始化View
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_evaluation_back);
		submitButton = (Button) findViewById(R.id.button_evaluation_submit);
		sincerityRatingBar = (RatingBar) findViewById(R.id.rb_evaluation_sincerity);
		payRatingBar = (RatingBar) findViewById(R.id.rb_evaluation_pay);
		communicateRatingBar = (RatingBar) findViewById(R.id.rb_evaluation_communicate);
		// The layout's submit button is hidden because this screen only displays ratings.
		submitButton.setVisibility(View.GONE);
		// bottomLayout 未从布局中获取，可能为空
		if (bottomLayout != null) {
			bottomLayout.setVisibility(View.GONE);
		}
		// As indicators, the bars do not change when touched.
		sincerityRatingBar.setIsIndicator(true);
		payRatingBar.setIsIndicator(true);
		communicateRatingBar.setIsIndicator(true);
	}

	// 从服务器加载评分信息
	private void loadIntegrity() {
		RequestParams params = new RequestParams();
		params.put("mobileno", UserUtils.getPhoneNumber(context));
		HttpUtil.postWithSession(IntegrityActivity.this, "/openapi/selectstarlv/", params, new IntegrityResponseHandler(IntegrityActivity.this));
	}

	// 设置评分
	protected void showIntegrity(IntegrityBean evaluationBean) {
		// setProgress works in progress units, not stars, so how a value maps to stars depends on
		// the bar's max and star count from the layout.
		sincerityRatingBar.setProgress(evaluationBean.getEval1());
		payRatingBar.setProgress(evaluationBean.getEval2());
		communicateRatingBar.setProgress(evaluationBean.getEval3());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imagebutton_evaluation_back:
			// The dialog is dismissed before finish so it does not stay up over a finished
			// activity.
			NetworkUtils.dismissDialog(loadingDialog);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);
		activityContext = this;
		initViews();
		setListeners();
		// Runs after initViews and setListeners, so the bars and the back button exist before the
		// request is sent.
		startLoading();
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
