/*
 * Serves as a menu for the fund account: each row in activity_fundaccount launches another screen,
 * and the back button closes this one. onCreate finds the views and registers this activity as the
 * single click listener, and onClick routes clicks by view id. DbManager.initDatabase runs before
 * UnlockGesturePasswordActivity is started, so that screen is only launched after the call
 * returns. Umeng page tracking brackets each visible period under pageTag.
 */
package com.dorvevel.transport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.pay.UnlockGesturePasswordActivity;
import com.dorvevel.transport.pay.util.DbManager;

public class FundAccountActivity extends BaseActivity implements OnClickListener {
	private ImageButton backButton;
	private LinearLayout bindBankLayout;
	private LinearLayout friendsListLayout;
	private LinearLayout bonusesLayout;
	private LinearLayout transportBeanLayout;
	private String pageTag = "FundAccountActivity";

	private void bindListeners() {
		backButton.setOnClickListener(this);
		bindBankLayout.setOnClickListener(this);
		friendsListLayout.setOnClickListener(this);
		bonusesLayout.setOnClickListener(this);
		transportBeanLayout.setOnClickListener(this);
	}

	/**
	 * Looks the views up in activity_fundaccount. bindListeners needs these fields to be
	 * non-null.
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_fundaccount_back);
		bindBankLayout = (LinearLayout) findViewById(R.id.linearLayout_fundaccount_bindbank);
		friendsListLayout = (LinearLayout) findViewById(R.id.linearLayout_setting_friendslist);
		bonusesLayout = (LinearLayout) findViewById(R.id.linearLayout_setting_bonuses);
		transportBeanLayout = (LinearLayout) findViewById(R.id.linearLayout_setting_transportbean);
	}

	@Override
	public void onClick(View v) {
		// Only the five views registered in bindListeners reach here. With no default case, any
		// other id is ignored.
		switch (v.getId()) {
		case R.id.imagebutton_fundaccount_back:
			finish();
			break;
		case R.id.linearLayout_fundaccount_bindbank:
			startActivity(new Intent(this, FundBindBankCard.class));
			break;
		case R.id.linearLayout_setting_friendslist:
			startActivity(new Intent(this, FundRecommendFriendsList.class));
			break;
		case R.id.linearLayout_setting_bonuses:
			startActivity(new Intent(this, FundBonusInfo.class));
			break;
		case R.id.linearLayout_setting_transportbean:
			// The database set-up runs on every tap of this row, right before the gesture unlock
			// screen is started.
			DbManager.initDatabase(this);
			startActivity(new Intent(this, UnlockGesturePasswordActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fundaccount);
		// The order matters: bindListeners dereferences the fields that initViews assigns.
		initViews();
		bindListeners();
	}

	@Override
	protected void onPause() {
		// onPageEnd here pairs with onPageStart in onResume under the same pageTag, so each
		// visible period is reported once.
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
