/*
 * Shows the transport-bean account screen: three counts (previous, current and balance) plus
 * entries for querying history, topping up, buying insurance and other uses. onCreate inflates the
 * layout, then initViews looks up the widgets and initListeners attaches a click listener to each
 * entry. Every onResume posts the user's mobile number to the balance endpoint, with a
 * BeanExchangeHandler that receives this activity and the loading dialog. onPause and onResume
 * also report page end and start to the analytics agent under pageName.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.UserUtils;

public class TransportBeanMain extends BaseActivity {
    /**
     * The same string goes to onPageStart and onPageEnd, which pairs the two calls for one page
     * visit.
     */
    private final String pageName = "TransportBeanMainActivity";// 页面名称，用于统计获取
    private ImageButton backButton;// 返回按钮
    private LinearLayout queryLayout;// 查询流水布局
    private LinearLayout buyInsuranceLayout;// 运豆购买保险布局
    private LinearLayout topUpLayout;// 运豆充值布局
    private LinearLayout othersLayout;// 用豆其它布局
    private TextView oldBeansText;// 上供运豆文本框
    private TextView giveBeansText;// 已供运豆文本框
    private TextView balanceText;// 运豆余额文本框

    /**
     * 打开Activity
     */
    void openActivity(Class<?> activityClass) {
        // Starts the given activity class on top of this one with an explicit intent that carries
        // no extras.
        Intent intent = new Intent(this, activityClass);
        this.startActivity(intent);
    }

    /**
     * 设置账户余额
     */
    final void showBeanCounts(String oldBeans, String beans, String saveBeans) {
        // Each count is appended after its label resource with the unit "个", so oldBeans "12"
        // shows the label followed by "12个". Values are shown as given, with no number formatting
        // or null check.
        oldBeansText
                .setText(getString(R.string.old_give_transport_beans)
                        + oldBeans + "个");
        giveBeansText.setText(getString(R.string.current_give_transport_beans)
                + beans + "个");
        balanceText.setText(getString(R.string.transport_beans_balance)
                + saveBeans + "个");
    }

    /**
     * 获取运豆余额
     */
    private void loadBalance() {
        // Called from onResume, so the balance is requested again every time the screen comes back
        // into view, for example after returning from a top-up.
        AlertDialog dlg = HttpUtil.createLoadingDialog(this);
        RequestParams params = new RequestParams();
        params.put("mobile", UserUtils.getPhoneNumber(context));
        HttpUtil.postWithSession(this, "/openapi/getuserbalance/",
                params, new BeanExchangeHandler(this, dlg));
    }

    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.imagebutton_transport_beans_back);// 返回按钮
        queryLayout = (LinearLayout) findViewById(R.id.ll_transport_beans_query);// 查询流水布局
        topUpLayout = (LinearLayout) findViewById(R.id.ll_transport_beans_topup);// 运豆充值布局
        buyInsuranceLayout = (LinearLayout) findViewById(R.id.ll_transport_beans_buy_insurance);// 运豆购买保险布局
        othersLayout = (LinearLayout) findViewById(R.id.ll_transport_beans_others);// 更多用豆方式布局
        oldBeansText = (TextView) findViewById(R.id.tv_old_give_beans);// 上供运豆文本框
        giveBeansText = (TextView) findViewById(R.id.tv_give_beans);// 已供运豆文本框
        balanceText = (TextView) findViewById(R.id.tv_top_up_beans);// 运豆余额文本框
    }

    /**
     * Needs the views set by initViews first; otherwise setOnClickListener is called on a
     * null field.
     */
    public void initListeners() {
        backButton.setOnClickListener(new TransportBeanBackClickListener(this));
        queryLayout.setOnClickListener(new TransportBeanQueryClickListener(this));
        topUpLayout.setOnClickListener(new TransportBeanTopUpClickListener(this));
        buyInsuranceLayout.setOnClickListener(new TransportBeanInsuranceClickListener(this));
        othersLayout.setOnClickListener(new BeanMainClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_bean);
        initViews();
        initListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first display, because onResume always follows onCreate.
        loadBalance();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

}
