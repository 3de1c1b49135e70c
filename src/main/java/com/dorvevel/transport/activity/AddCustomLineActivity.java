/*
 * Lets the user pick a departure city and an arrival city, each through a selection page opened
 * for a result, and then post the pair as a custom line. A click on either city view opens the
 * picker with a request code that is also sent as its "type" extra. onActivityResult uses that
 * same code to decide which view receives the returned "checkedItems" text. The save button reads
 * both views back, so the text they hold is the only state shared between picking and submitting.
 */
package com.dorvevel.transport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;

public class AddCustomLineActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView beginCityView;
    private TextView endCityView;
    private Button saveButton;
    private ImageButton backButton;

    private String pageName = "AddCustomLineActivity";

    /**
     * Ignores cancelled results and results without data, so leaving the picker without a choice
     * keeps the current city text. Any request code other than 1 or 2 is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {

            String checked = data.getStringExtra("checkedItems");
            switch (requestCode) {
                case 1:
                    beginCityView.setText(checked);
                    break;
                case 2:
                    endCityView.setText(checked);
                    break;
                default:
                    break;
            }
        }
    }

    private void bindListeners() {
        beginCityView.setOnClickListener(this);
        endCityView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        beginCityView = (TextView) findViewById(R.id.editview_select_begincity);
        endCityView = (TextView) findViewById(R.id.editview_select_endcity);
        saveButton = (Button) findViewById(R.id.button_custom_line_save);
        backButton = (ImageButton) findViewById(R.id.imagebutton_custom_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagebutton_custom_back:
                finish();
                break;
            case R.id.editview_select_begincity:
                openModifyPage(1, "single");
                break;
            case R.id.editview_select_endcity:
                openModifyPage(2, "multi");
                break;
            case R.id.button_custom_line_save:
                submitCustomLine();
                break;
            default:
                break;
        }
    }

    /**
     * The type value is both the picker's "type" extra and the request code, so 1 leads back to
     * the departure view and 2 to the arrival view in onActivityResult. The departure picker is
     * asked for "single" mode and the arrival picker for "multi".
     */
    private void openModifyPage(int type, String selectMode) {
        Intent intent = new Intent(this, ModifyCustomLineActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("selectMode", selectMode);
        startActivityForResult(intent, type);
    }

    private void submitCustomLine() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobileno", UserUtils.getPhoneNumber(context));
        // Checks departure first, then arrival, and shows a toast for only the first empty one.
        // Nothing is sent until both hold text, so with both empty the user sees only the
        // departure message.
        if (StringUtils.isEmpty(beginCityView
                .getText().toString())) {
            Toast.makeText(this, "出发地不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(endCityView
                .getText().toString())) {
            Toast.makeText(this, "到达地不能为空", Toast.LENGTH_SHORT).show();
        } else {
            params.put("begincity", beginCityView
                    .getText().toString());
            params.put("endcity", endCityView.getText()
                    .toString());
            params.put("buttype", 2);
            // The handler is given this activity, so the outcome of the post is dealt with there
            // and not in this method.
            HttpUtil.postWithSession(this, "/openapi/editcustomline/", params,
                    new AddCustomLineResponseHandler(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_line);
        // initViews must run before bindListeners, which would otherwise attach listeners to null
        // fields.
        initViews();
        bindListeners();

    }

	@Override
	protected void onResume() {
		super.onResume();
        // Page start and end are reported to Umeng analytics under pageName, paired between
        // onResume and onPause.
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
