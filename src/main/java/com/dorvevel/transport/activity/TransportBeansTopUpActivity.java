/*
 * Runs the transport-bean top-up flow. onCreate requests pay prices through TopUpInfoHandler.
 * showPayTypeDialog installs a PayMethodClickListener, and submitRechargeOrder posts an order
 * handled by TopUpOrderHandler. A payment result arrives either through onActivityResult with
 * request code 5 or as message 6 in handleMessage. On success, waitForNotify posts message 1 after
 * five seconds, and handleMessage then asks the server for the notify state via
 * TopUpStatusHandler. Several fields are package-private, so the helper classes that receive this
 * activity can reach them.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.pay.util.PayResult;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.PayWayDialog;

public class TransportBeansTopUpActivity extends BaseActivity implements
        Handler.Callback {
    private final String pageName = "TransportBeansTopUpActivity";// 页面名称，用于统计获取

    private ImageButton backButton;// 返回按钮
    TextView remarkText;// 备注文本框
    EditText amountEdit;// 充值的运豆数额编辑框
    private Button nextButton;// 下一步按钮
    AlertDialog waitingDialog;// 等待圆形进度对话框
    /**
     * Built with this activity as its callback on the thread that creates the activity, so
     * handleMessage runs on the main thread.
     */
    Handler messageHandler = new Handler(this);// 异步消息处理器
    PayWayDialog payTypeDialog;// 支付方式对话框
    double topUpAmount = 0;// 充值的运豆数额
    double currentAmount = 0;// 当前余额

    /**
     * 显示支付方式对话框
     */
    void showPayTypeDialog(final String price) {
        // The dialog is built once with the first price. Later calls reuse it and only replace the
        // click listener, so a new price reaches the listener but not the dialog's constructor
        // argument.
        if (payTypeDialog == null) {
            payTypeDialog = new PayWayDialog(context, price);
        }
        payTypeDialog.setClickListener(new PayMethodClickListener(this, price));
        payTypeDialog.show();
    }


    /**
     * 提交充值订单
     */
    void submitRechargeOrder(String price, int payType) {
        AlertDialog dlg = HttpUtil.createLoadingDialog(this);
        RequestParams params = new RequestParams();
        params.put("price", price);
        // payType 0, 1 and 2 map to the three pay names below; any other value sends the order
        // with no payname field.
        if (payType == 0) {
            params.put("payname", "银联");
        } else if (payType == 1) {
            params.put("payname", "支付宝");
        } else if (payType == 2) {
            params.put("payname", "微信");
        }
        params.put("mobileno", UserUtils.getPhoneNumber(this));
        HttpUtil.postWithSession(this, "/openapi/rechargeorder/",
                params, new TopUpOrderHandler(this, dlg, payType));
    }

    /**
     * 调用支付宝钱包完成支付
     */
    void startPayment(String orderInfo) {
        AlipayRunnable payRunnable = new AlipayRunnable(this, orderInfo);
        // The runnable runs on a new background thread, not on the main thread.
        new Thread(payRunnable).start();
    }

    /**
     * 获取支付系列参数，用于运豆兑换
     */
    private void loadPayPrice() {
        AlertDialog dlg = HttpUtil.createLoadingDialog(this);
        RequestParams params = new RequestParams();
        params.put("mobileno", UserUtils.getPhoneNumber(this));
        HttpUtil.postWithSession(this, "/openapi/getpayprice/", params,
                new TopUpInfoHandler(this, dlg));
    }

    /**
     * 开始异步消息处理，5秒后向服务端查询一次支付通知
     */
    private void waitForNotify(String orderId) {
        // Kept in a field so it stays reachable after the delayed check. Disabling
        // cancel-on-outside-touch keeps a stray tap from closing it during the five-second wait.
        waitingDialog = HttpUtil.createLoadingDialog(this);
        waitingDialog.setCanceledOnTouchOutside(false);
        // Message what 1 carries the order id as obj; handleMessage sends it as order_id after
        // 5000 ms.
        Message msg = messageHandler.obtainMessage(1, orderId);
        messageHandler.sendMessageDelayed(msg, 5000);
    }

    /**
     * 显示对话框信息
     */
    final void showMessageDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("提示");
        // Not cancelable, so the dialog closes only through the OK button, whose TopUpExitListener
        // receives this activity.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new TopUpExitListener(this));
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_bean_top_up);
        initViews();
        initListeners();
        // Prices load once per creation, after the listeners are set, and not again on resume.
        loadPayPrice();
    }

    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.imagebutton_transport_beans_top_up_back);// 取消按钮
        amountEdit = (EditText) findViewById(R.id.et_transport_beans_top_up);// 运豆充值数目编辑框
        remarkText = (TextView) findViewById(R.id.remark_tv);// 备注文本框
        nextButton = (Button) findViewById(R.id.bt_transport_beans_top_up_next);// 下一步按钮
    }

    public void initListeners() {
        backButton.setOnClickListener(new TopUpCloseListener(this));
        nextButton.setOnClickListener(new TopUpSubmitListener(this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 请求消息通知
                RequestParams params = new RequestParams();
                // msg.obj is the order id passed in by waitForNotify.
                params.put("order_id", msg.obj);
                params.put("mobileno", UserUtils.getPhoneNumber(this));
                HttpUtil.postWithSession(this,
                        "/openapi/getnotify_state/", params,
                        new TopUpStatusHandler(this));
                break;
            case 6:
                // msg.obj must be the raw result string that PayResult parses. resultData is used
                // only when the status is "9000", where the order id is extracted from it for the
                // notify check.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultData = payResult.getResultData();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，
                if (TextUtils.equals(resultStatus, "9000")) {
                    String orderId = StringUtils.extractOrderId(resultData);
                    waitForNotify(orderId);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(TransportBeansTopUpActivity.this, "支付结果确认中",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TransportBeansTopUpActivity.this, "支付失败",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, which does nothing for a
        // plain Handler.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5 is handled, and data and its umpResultCode must be non-null here,
        // otherwise the call throws. "0000" starts the same five-second notify check as status
        // "9000". "1001" and "1002" show umpResultMessage, and any other code does nothing.
        if (requestCode == 5) {
            String result = data.getStringExtra("umpResultCode");
            if (result.equals("0000")) {
                String orderId = data.getStringExtra("orderId");
                waitForNotify(orderId);
            } else if (result.equals("1001")) {
                String message = data.getStringExtra("umpResultMessage");
                showMessage(message);
            } else if (result.equals("1002")) {
                String message = data.getStringExtra("umpResultMessage");
                showMessage(message);
            }
        }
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
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }
}
