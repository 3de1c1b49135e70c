/*
 * Collects a referrer code or phone number on a screen that reuses the feedback layout with a new
 * title, hint and phone keypad. Creation wires the views, registers a location listener that
 * receives this activity, and starts location requests. Submitting posts the user's own number,
 * the entered text, and the latitude and longitude the fields hold at that moment. The post is a
 * session request whose response handler also receives the loading dialog. Location requests stop
 * in onStop.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.UserUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class InvitationCodeActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageButton backButton;
    private TextView titleText;
    private Button submitButton;
    private EditText inputEdit;
    private final String pageName = "InvitationCodeActivity";
    /**
     * Both coordinates start at 0.0 and are sent as they stand at submit time, so they go out as
     * 0.0 if nothing has changed them.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    private LocationClient locationClient;
    private InvitationCodeLocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        setListeners();
        locationClient = new LocationClient(this);
        locationListener = new InvitationCodeLocationListener(this);
        // Registration happens before startLocation, so the listener is in place when the client
        // starts.
        locationClient.registerLocationListener(locationListener);
        startLocation();
    }

    private void startLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");

        // All options are applied through setLocOption before start(), so the client starts with
        // high accuracy, address data and bd09ll coordinates.
        option.setScanSpan(500);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.imagebutton_feedback_back);
        submitButton = (Button) findViewById(R.id.button_feedback_submit);
        inputEdit = (EditText) findViewById(R.id.editview_feedback);
        titleText = (TextView) findViewById(R.id.textview_feedback_title);

        titleText.setText("邀请码");
        inputEdit.setHint("请输入客户经理代码或推荐人手机号");
        inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imagebutton_feedback_back:
            finish();
            break;
        case R.id.button_feedback_submit:
            // The text is sent as typed, with no trimming or empty check, so an empty field is
            // still posted.
            String code = inputEdit.getText().toString();
            sendInvitationCode(code);
            break;
        default:
            break;
        }
    }

    private void sendInvitationCode(String code) {
        AlertDialog dialog = HttpUtil.createLoadingDialog(this);
        RequestParams params = new RequestParams();
        // context is inherited from BaseActivity; the user's own number goes in mobileno and the
        // entered code in fmobileno.
        params.put("mobileno", UserUtils.getPhoneNumber(context));
        params.put("fmobileno", code);
        params.put("lat", latitude);
        params.put("lng", longitude);
        HttpUtil.postWithSession(this, "/openapi/fpassword/", params,
                new InvitationCodeResponseHandler(this, dialog));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // Stopping here, before super.onStop(), halts location requests whenever the screen leaves
        // view; no method in this class starts them again.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onStop();
    }
}
