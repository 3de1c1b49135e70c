/*
 * Hosts the login fragment inside the activity_main layout and reports resume and pause to the
 * analytics agent.
 */
package com.dorvevel.transport.activity;

import android.os.Bundle;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseFragmentActivity;
import com.dorvevel.transport.fragment.LoginFragment;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseFragmentActivity {

    /**
     * Shows the login fragment in the content frame
     */
    private void showMainFragment() {
        LoginFragment mainScreenFragment = new LoginFragment();
        // fragment management
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, mainScreenFragment,
                mainScreenFragment.getClass().getName()).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            showMainFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so the analytics agent sees each session start and end.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
