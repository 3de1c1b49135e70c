/*
 * Hosts MainFragment in content_frame, starts app.locationClient each time the activity is
 * created, and sends the back key to sendLogAndGoHome instead of finishing.
 */
package com.dorvevel.transport;

import android.os.Bundle;

import com.dorvevel.transport.base.BaseFragmentActivity;
import com.dorvevel.transport.fragment.MainFragment;

/**
 * 主界面：内容区放入MainFragment（各标签页），启动定位，返回键上传日志并回到桌面
 */
public class MainActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// On recreation the fragment manager restores the existing fragment, so adding one again
		// here would stack a second copy.
		if (savedInstanceState == null) {
			MainFragment mainFragment = new MainFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, mainFragment,
					mainFragment.getClass().getName()).commit();
		}
		app.locationClient.start();
	}

	@Override
	public void onBackPressed() {
		sendLogAndGoHome();
	}
}
