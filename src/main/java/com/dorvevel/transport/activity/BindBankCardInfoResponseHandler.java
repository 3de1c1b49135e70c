/*
 * Fills the bind-bank-card form with the account details the server already holds, and locks
 * fields that are already bound. The body is parsed into a map by the card's parser. On success
 * the loading dialog closes, and when resid is "0" the text fields, alipayBound and bankBound are
 * set from the map before the lock checks read them. A transport failure closes the dialog and
 * shows a connect-failure toast.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.StringUtils;

import java.util.Map;

import org.apache.http.Header;

/**
 * 绑定银行卡信息填充处理
 */
class BindBankCardInfoResponseHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {
    final FundBindBankCard card;
    private final AlertDialog dialog;

    BindBankCardInfoResponseHandler(FundBindBankCard card, AlertDialog dialog) {
        this.card = card;
        this.dialog = dialog;
    }

    @Override
    protected Map<String, Object> parseResponse(String content,
                                    boolean isFailure) {
        return card.parser.parse(content);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  String content, Map<String, Object> map) {
        dialog.dismiss();
        if (map != null) {
            // resid must be present, since toString on a missing value throws. Any resid other
            // than "0" leaves the form untouched.
            String temp = map.get("resid").toString();
            if (temp.equals("0")) {
                card.alipayAccountEditText
                        .setText(map.get("alipayaccount").toString());
                card.alipayNameEditText.setText(map.get("alipayusername")
                        .toString());
                card.bankAccountEditText.setText(map.get("bankaccount")
                        .toString());
                card.bankNameEditText.setText(map.get("bankname")
                        .toString());
                card.accountNameEditText.setText(map.get("bankaccountname")
                        .toString());
                // idcard, result_alipay and result_bank go through String.valueOf, so a missing
                // key yields the text "null" rather than an exception, unlike the fields above.
                card.idCardEditText.setText(String.valueOf(map.get("idcard")));
                card.alipayBound = String.valueOf(map.get("result_alipay"));
                card.bankBound = String.valueOf(map.get("result_bank"));

                // 如果银行卡账户名字和身份证号码已绑定过，设置不可编辑
                temp = String.valueOf(map.get("bankaccountname"));
                if(!StringUtils.isEmpty(temp)) {
                    card.accountNameEditText.setEnabled(false);
                }

                temp = String.valueOf(map.get("idcard"));
                if(!StringUtils.isEmpty(temp)) {
                    card.idCardEditText.setEnabled(false);
                }

                // 如果支付宝信息绑定过，不允许编辑
                if(card.alipayBound.equals("true")) {
                    // Reached only when result_alipay is exactly "true". The text "null" from a
                    // missing key, or any other value, leaves both alipay fields editable; the
                    // bank fields below follow the same rule with result_bank.
                    card.alipayAccountEditText.setEnabled(false);
                    card.alipayNameEditText.setEnabled(false);
                }

                // 如果银行卡信息绑定过，不允许编辑
                if(card.bankBound.equals("true")) {
                    card.bankAccountEditText.setEnabled(false);
                    card.bankNameEditText.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                  Throwable error, String content, Map<String, Object> map) {
        dialog.dismiss();
        card.showToast(R.string.connect_failure);
    }

}
