/*
 * Hosts three child goods lists in a tab host whose own tab bar is hidden, and switches between
 * them from three header views. A header click either switches the tab and recolors the headers
 * through highlightTab, or, when its tab is already showing, calls openCustomLineEditor; the
 * custom-line header also requires login. The host-city label depends on whether departure places
 * are saved and is refreshed on resume and on broadcast code 3. The nearby label is built from the
 * saved or located city, is stored on the application during setup, and is released on destroy.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.activity.LoginActivity;
import com.dorvevel.transport.base.BaseApplication;
import com.dorvevel.transport.base.BaseFragment;
import com.dorvevel.transport.push.UploadLocation;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;

//专线货源
public class GoodsSupplyFragment extends BaseFragment implements OnClickListener {

    private FragmentTabHost tabHost;
    private LinearLayout hostCityLayout;
    private LinearLayout nearbyLayout;
    private TextView nearbyText;
    private TextView hostCityText;
    private TextView customLineText;
    
    private String pageName = "GoodsSupplyFragment";
    
    /**
     * Used by the custom-line header when no user is logged in.
     */
    private void openLogin() {
		Intent intent = new Intent(getActivity(),
				LoginActivity.class);
		startActivity(intent);
	}
    
    @Override
    public void initViews() {
        hostCityLayout = (LinearLayout) findView(R.id.linearlayout_host_city);
        nearbyLayout = (LinearLayout)findView(R.id.linearlayout_nearby_city);
        hostCityText = (TextView) findView(R.id.tv_host_city);
        customLineText = (TextView) findView(R.id.tv_custom_line);
        // This label is stored on the application just after this line; onDestroy clears that
        // reference only while it still points here.
        nearbyText = (TextView) findView(R.id.tv_nearby);
        ((BaseApplication)getActivity().getApplication()).cityView = nearbyText;
        tabHost = (FragmentTabHost) findView(R.id.tabhost_task1);
        // With the child fragment manager, the three tab fragments belong to this fragment and are
        // shown in R.id.tabcontent.
        tabHost.setup(getActivity(), getChildFragmentManager(),
                R.id.tabcontent);
        // With the built-in tab bar hidden, the header views are the only way to switch tabs.
        tabHost.getTabWidget().setVisibility(View.GONE);
     
        //tab1号柜
        TabSpec spec = tabHost
				.newTabSpec("tab11")
				.setIndicator(
						"tab11");
		// Tab indices follow the addTab order: 0 is HostCityGoodsFragment, 1 is CustomLineFragment, 2
		// is GoodsListFragment. onClick and highlightTab depend on this order.
		tabHost.addTab(spec,
				HostCityGoodsFragment.class, null);
		
		//tab2号柜
		TabSpec spec2 = tabHost
				.newTabSpec("tab22")
				.setIndicator(
						"tab22");
		tabHost.addTab(spec2,
				CustomLineFragment.class, null);
		
		//tab3号柜
		TabSpec spec3 = tabHost
				.newTabSpec("tab33")
				.setIndicator(
						"tab33");
		tabHost.addTab(spec3,
				GoodsListFragment.class, null);
        // highlightTab is not called here, so the starting header colors come from the layout.
        tabHost.setCurrentTab(0);
    }

    @Override
    protected void onBroadcastReceived(int code, Intent intent) {
        // Code 3 sets the host-city label by the same rule as onResume, and any other code is
        // ignored.
        if(code == 3){
            if (StringUtils.isEmpty(UserUtils.getDeparturePlaces(getActivity()))) {
                
                hostCityText.setText("全部货源");
            } else {
                hostCityText.setText("定制出发");
            }
        }
    }
    
    @Override
    public void initData() {
        hostCityLayout.setOnClickListener(this);
        nearbyLayout.setOnClickListener(this);
        customLineText.setOnClickListener(this);
    }

    // tab管理，更换背景和文字颜色
    public void highlightTab(int tabIndex) {
        switch (tabIndex) {
        case 0:
            hostCityLayout.setBackgroundResource(R.color.green);
            customLineText.setBackgroundResource(R.color.backgroud_color);
            nearbyText.setBackgroundResource(R.color.backgroud_color);
            
            hostCityText.setTextColor(getResources().getColor(R.color.white));
            customLineText.setTextColor(getResources().getColor(R.color.green));
            nearbyText.setTextColor(getResources().getColor(R.color.green));
            
            nearbyLayout.setBackgroundResource(R.color.backgroud_color);
            break;
        case 1:
            customLineText.setBackgroundResource(R.color.green);
            hostCityLayout.setBackgroundResource(R.color.backgroud_color);
            nearbyText.setBackgroundResource(R.color.backgroud_color);
            
            customLineText.setTextColor(getResources().getColor(R.color.white));
            hostCityText.setTextColor(getResources().getColor(R.color.green));
            nearbyText.setTextColor(getResources().getColor(R.color.green));
            nearbyLayout.setBackgroundResource(R.color.backgroud_color);
            break;
        // Both the nearby layout and its text turn green here, which is why cases 0 and 1 reset
        // both of them.
        case 2:
            
            nearbyLayout.setBackgroundResource(R.color.green);
            nearbyText.setBackgroundResource(R.color.green);
            customLineText.setBackgroundResource(R.color.backgroud_color);
            hostCityLayout.setBackgroundResource(R.color.backgroud_color);
            
            nearbyText.setTextColor(getResources().getColor(R.color.white));
            customLineText.setTextColor(getResources().getColor(R.color.green));
            hostCityText.setTextColor(getResources().getColor(R.color.green));
            break;
        default:
            break;
        }
    }

    // 适当显示一个tab
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.linearlayout_host_city:
            // A tap on the host-city header while its tab is active goes to openCustomLineEditor
            // instead of switching tabs; a tap from another tab only switches.
            if (tabHost.getCurrentTab() == 0) {
                openCustomLineEditor(3,"multi");
            } else {
                tabHost.setCurrentTab(0);
                highlightTab(0);
            }

            break;
        case R.id.tv_custom_line:
            // Login is checked on every tap; a logged-out user gets the login screen and the
            // current tab stays as it is.
            if(NetworkUtils.isLoggedIn(getActivity())){
                tabHost.setCurrentTab(1);
                highlightTab(1);
            }else{
               openLogin();
            }
            break;
        case R.id.linearlayout_nearby_city:
            // Same pattern as the host-city header, with 4 and "single" passed to the editor.
            if (2 == tabHost.getCurrentTab()) {
                openCustomLineEditor(4,"single");
            } else {
                tabHost.setCurrentTab(2);
                highlightTab(2);
            }
            break;
        default:
            break;
        }

    }

    // 加载界面
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_goods_supply);
    }
    
    @Override
    public void onResume() {
        
        // The label text depends only on whether any departure places are saved.
        if (StringUtils.isEmpty(UserUtils.getDeparturePlaces(getActivity()))) {
            
            hostCityText.setText("全部货源");
        } else {
            hostCityText.setText("定制出发");
        }

        // With no saved city, the located city is used when present, so "深圳市" shows as "深圳货源";
        // with neither city, the label keeps its current text.
        if(StringUtils.isEmpty(UserUtils.getCity(getActivity()))){
            if(!StringUtils.isEmpty(UploadLocation.city)){
                String[] str = UploadLocation.city.split("市");
                nearbyText.setText(str[0]+"货源");
            }
        }else{
            // The saved city is split on dots, and its second part is cut at its first 市.
            // "广东.深圳市" gives "深圳货源".
            String[] str = UserUtils.getCity(getActivity()).split("\\.");
            // When the part after the first dot is empty, the label is left as it is.
            if (!StringUtils.isEmpty(str[1])) {
                nearbyText.setText(str[1].split("市")[0]+"货源");
            }
        }
        // pageName pairs this analytics page start with the page end in onPause.
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onDestroy() {
        // The application lets go of the label, and with it this fragment's activity.
        BaseApplication app = (BaseApplication) getActivity().getApplication();
        // The identity check keeps a label that some other fragment has stored since then from
        // being cleared.
        if (app.cityView == nearbyText) {
            app.cityView = null;
        }
        super.onDestroy();
    }


}
