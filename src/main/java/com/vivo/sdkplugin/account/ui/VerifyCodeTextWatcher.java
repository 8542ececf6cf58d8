/*
 * Enables the title bar's right button as the code field changes, so finishing needs a typed code
 * after a code was sent.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * A typed code allows finishing once a code was sent for the typed account.
 */
final class VerifyCodeTextWatcher implements TextWatcher {
    final BindPhonePage page;

    VerifyCodeTextWatcher(BindPhonePage page) {
        this.page = page;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Recomputed on every edit: clearing the field, or a page whose getCodeEnabled or codeSent
        // is false, disables the button again.
        page.titleRightButton.setEnabled(page.getCodeEnabled && page.codeSent && !TextUtils.isEmpty(editable.toString()));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
