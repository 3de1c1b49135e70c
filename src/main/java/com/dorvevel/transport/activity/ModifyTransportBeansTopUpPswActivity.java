/*
 * Changes the user's payment password from three password fields. Creation finds the views, reads
 * an optional modify_flag extra, and attaches back and submit listeners that each receive this
 * activity. changePayPassword posts the encoded old and new passwords with the user's phone number
 * as a session request. The loading dialog is passed to the response handler.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class ModifyTransportBeansTopUpPswActivity extends BaseActivity {
    private ImageButton backButton;
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    private Button submitButton;
    int modifyFlag = 0;

    private final String pageName = "ModifyTransportBeansTopUpPswActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_top_up_psw);

        initViews();
        initListeners();
    }

    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.top_up_psw_back_imgbtn);
        oldPasswordEdit = (EditText) findViewById(R.id.top_up_psw_et);
        newPasswordEdit = (EditText) findViewById(R.id.top_up_psw_et1);
        confirmPasswordEdit = (EditText) findViewById(R.id.top_up_psw_et2);
        submitButton = (Button) findViewById(R.id.submmit_top_up_psw_btn);

        // Without extras, modifyFlag keeps its initial 0; Bundle.getInt also yields 0 when
        // modify_flag is missing.
        if (getIntent().getExtras() != null) {
            modifyFlag = getIntent().getExtras().getInt("modify_flag");
        }
    }

    /**
     * Both passwords pass through StringUtils.encodePassword before sending. The loading dialog is
     * handed, with this activity, to the response handler.
     */
    final void changePayPassword(String old, String newpwd) {
        AlertDialog dlg = HttpUtil.createLoadingDialog(this);
        RequestParams params = new RequestParams();
        // 原密码
        params.put("oldpassword", StringUtils.encodePassword(old));
        // 新密码
        params.put("password", StringUtils.encodePassword(newpwd));
        // 用户名
        params.put("mobile", UserUtils.getPhoneNumber(context));

        HttpUtil.postWithSession(this, "/openapi/editpaypassword/", params,
                new ModifyTopUpPswResponseHandler(this, dlg));
    }

    public void initListeners() {
        /* 初始化点击监听 */
        backButton.setOnClickListener(new ModifyTopUpPswBackListener(this));
        // Each listener receives this activity, so the click handling for back and submit lives in
        // those listener classes.
        submitButton.setOnClickListener(new ModifyTopUpPswSubmitListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        // onPageStart here and onPageEnd in onPause bracket this screen's page view under
        // pageName.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

}
