/*
 * Handles the reply to a bind-bank-card request for the FundBindBankCard screen. The body is
 * parsed by the card's parser, and the loading dialog closes on either outcome. A resid of "0"
 * closes the screen, and the server's resmsg is shown whether or not binding succeeded. A
 * transport failure shows a connect-failure toast instead.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;

import java.util.Map;

import org.apache.http.Header;

class BindBankCardResponseHandler extends BaseJsonHttpResponseHandler<Map<String, Object>> {
    final FundBindBankCard card;
    private final AlertDialog dialog;

    BindBankCardResponseHandler(FundBindBankCard card, AlertDialog dialog) {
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
        // A null map from an unparsable body skips both closing and the message, so only the
        // dialog disappears.
        if (map != null) {
            String temp = map.get("resid").toString();
            if (temp.equals("0")) {
                card.finish();
            }
            card.showMessage(map.get("resmsg").toString());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                  Throwable error, String content, Map<String, Object> map) {
        dialog.dismiss();
        card.showToast(R.string.connect_failure);
    }

}
