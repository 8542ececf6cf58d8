/*
 * Keeps BindPhonePage's two buttons in step with the account field after each edit.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * A typed account allows asking for a code while no countdown runs, and, once a code was sent
 * and typed, finishing.
 */
final class PhoneNumTextWatcher implements TextWatcher {
    final BindPhonePage page;

    PhoneNumTextWatcher(BindPhonePage page) {
        this.page = page;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Saved in getCodeEnabled, which both button rules below read.
        page.getCodeEnabled = !TextUtils.isEmpty(editable.toString());
        // The get-code button needs text and an idle countdown, so typing during a countdown does
        // not enable it.
        page.getVerifyCodeButton.setEnabled(page.getCodeEnabled && page.countdownIdle);
        // Finishing needs the account, a code already sent and a typed code; clearing the account
        // disables it again.
        page.titleRightButton.setEnabled(page.getCodeEnabled && page.codeSent && !TextUtils.isEmpty(page.verifyCodeInput.getText()));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
