package com.dorvevel.transport.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.d.a.b_2;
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
	private Bundle extras;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_myspecialline_back);
		endAddressView = (TextView) findViewById(R.id.textView_myspecialline_end);

		// Each onCreate adds a new fragment instance, tagged with its class name.
		MySpecialLineFragment fragment = new MySpecialLineFragment();
		e().a().a(R.id.myspecialline_frame, fragment,
				fragment.getClass().getName()).a();
		extras = getIntent().getExtras();
		// Without extras the end address keeps its layout text. A missing "address" key shows an
		// empty label.
		if (extras != null) {
			endAddressView.setText(extras.getString("address"));
		}

		backButton.setOnClickListener(new MySpecialLineBackListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myspecialline);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		b_2.b("MySpecialLineActivity");
		b_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		b_2.a("MySpecialLineActivity");
		b_2.b(this);
	}
}
