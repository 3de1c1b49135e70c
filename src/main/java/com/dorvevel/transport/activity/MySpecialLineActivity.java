/*
 * Shows a special-line screen: it hosts MySpecialLineFragment in the frame layout, puts the
 * "address" extra into the end-address view and closes through MySpecialLineBackListener.
 */
package com.dorvevel.transport.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseFragmentActivity;
import com.dorvevel.transport.fragment.MySpecialLineFragment;

/**
 * 我的专线
 */
public class MySpecialLineActivity extends BaseFragmentActivity {

	private final String logTag = "MySpecialLineActivity";
	private ImageButton backButton;
	private TextView endAddressView;
	/**
	 * Read from the intent in initViews; null when the intent carries no extras.
	 */
	private Bundle extras;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_myspecialline_back);
		endAddressView = (TextView) findViewById(R.id.textView_myspecialline_end);

		// The fragment is added once, tagged with its class name; a recreated activity gets it back.
		if (getSupportFragmentManager().findFragmentByTag(MySpecialLineFragment.class.getName()) == null) {
			MySpecialLineFragment fragment = new MySpecialLineFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.myspecialline_frame, fragment,
					fragment.getClass().getName()).commit();
		}
		extras = getIntent().getExtras();
		// Without extras the end-address view keeps its layout text.
		if (extras != null) {
			endAddressView.setText(extras.getString("address"));
		}

		backButton.setOnClickListener(new MySpecialLineBackListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view must be set before initViews, which looks up the frame and views in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myspecialline);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the Umeng page record; onResume starts it again under the same name.
		MobclickAgent.onPageEnd("MySpecialLineActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MySpecialLineActivity");
		MobclickAgent.onResume(this);
	}
}
