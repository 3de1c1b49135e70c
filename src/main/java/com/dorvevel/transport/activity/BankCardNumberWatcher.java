/*
 * Adds a space after every fourth character of the bank-account field as the user types, and
 * removes that space again when deleting back over it, writing through the FundBindBankCard's
 * bankAccountEditText.
 */
package com.dorvevel.transport.activity;

import android.text.Editable;
import android.text.TextWatcher;

class BankCardNumberWatcher implements TextWatcher {
    final FundBindBankCard card;

    BankCardNumberWatcher(FundBindBankCard card) {
        this.card = card;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For one typed character, a text of 4, 9, 14… characters gets a space. For example,
        // "1234" becomes "1234 " with the cursor at 5. The setText call reports the whole new text
        // as its count, so neither branch runs again for it.
        if (count == 1) {
            if ((s.length() + 1) % 5 == 0) {
                updateText(s + " ");
                moveCursor(s.length() + 1);
            }
        } else if (count == 0) {
            if ((s.length() > 0) && (s.length() % 5 == 0)) {
                updateText(s.subSequence(0, s.length() - 1));
                moveCursor(s.length() - 1);
            }
        }
    }

    private void moveCursor(int cursorPosition) {
        card.bankAccountEditText.setSelection(cursorPosition);
    }

    private void updateText(CharSequence charSequence) {
        card.bankAccountEditText.setText(charSequence);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
