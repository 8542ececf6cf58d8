/*
 * Caps the register form's code field at six characters by cutting everything past the sixth after
 * each change. The other two TextWatcher callbacks do nothing.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the code at its six characters.
 */
final class VerifyWatcher implements TextWatcher {
    final RegisterCommitPresenter presenter;

    VerifyWatcher(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.length() > 6) {
            // The delete calls this method again, now with six characters, so the cutting stops.
            // Pasting "12345678" leaves "123456".
            editable.delete(6, editable.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
