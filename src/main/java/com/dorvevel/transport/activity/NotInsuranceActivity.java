/*
 * Hosts a WaybillFragment in the insurance frame below a back button, and reports each pause and
 * resume of the screen to Umeng analytics.
 */
package com.dorvevel.transport.activity;

import android.os.Bundle;
import android.widget.ImageButton;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseFragmentActivity;
import com.dorvevel.transport.fragment.WaybillFragment;

public class NotInsuranceActivity extends BaseFragmentActivity {
	
	private ImageButton backButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_insurance);
		initViews();
	}

	private void initViews() {
		backButton = (ImageButton)findViewById(R.id.imagebutton_insurance_back);
		// A recreated activity gets its fragment back from saved state, so one is built only when
		// none is there.
		if (getSupportFragmentManager().findFragmentByTag(WaybillFragment.class.getName()) == null) {
			WaybillFragment fragment = new WaybillFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.insurance_frame,fragment,fragment.getClass().getName()).commit();
		}
		// The listener is handed this activity, so it decides what a back press does to this
		// screen.
		backButton.setOnClickListener(new NotInsuranceBackListener(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each pause report here pairs with the resume report below, so analytics sees each
		// stretch the screen is in front.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
}
