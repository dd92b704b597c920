package com.zalrivio.android.alipay.nopwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

/** Once an account is typed, the clear button and the phone row show; without one they hide. */
final class AccountTextWatcher implements TextWatcher {
    final AgreementSignDialog dialog;
    final View divider2;
    final View phoneRow;
    final LinearLayout body;

    AccountTextWatcher(AgreementSignDialog dialog, View divider2, View phoneRow, LinearLayout body) {
        this.dialog = dialog;
        this.divider2 = divider2;
        this.phoneRow = phoneRow;
        this.body = body;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int visibility = s.length() > 0 ? View.VISIBLE : View.GONE;
        dialog.clearButton.setVisibility(visibility);
        phoneRow.setVisibility(visibility);
        divider2.setVisibility(visibility);
        body.requestLayout();
    }
}
