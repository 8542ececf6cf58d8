/*
 * After each edit of FindVerifyCodePresenter's code field, reports whether it holds a code.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Tells the page whether a code has been typed.
 */
final class PhoneVerifyWatcher implements TextWatcher {
    final FindVerifyCodePresenter presenter;

    PhoneVerifyWatcher(FindVerifyCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (presenter.callback != null) {
            // The text is trimmed first, so a field of spaces counts as empty; with no callback
            // set, the change is ignored.
            presenter.callback.onInputStateChanged(!TextUtils.isEmpty(editable.toString().trim()));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
