/*
 * Caps RegisterCommitPresenter's password field at 16 characters and sets or clears its error mark
 * after each edit.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.sdkplugin.account.timer.PasswordUtils;
import com.vivo.unionsdk.ResourceUtil;

/**
 * Keeps the password at 16 characters and marks it while it does not pass the rules.
 */
final class PwdWatcher implements TextWatcher {
    final RegisterCommitPresenter presenter;

    PwdWatcher(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.length() > 16) {
            // Deleting from the editable calls this watcher again with the 16 kept characters, and
            // that call sets the mark, so this one returns. Pasting 20 characters keeps the first
            // 16.
            editable.delete(16, editable.length());
            return;
        }
        String pwd = editable.toString();
        // An empty field passes, so clearing it removes the mark.
        boolean passes = pwd.isEmpty() || (PasswordUtils.isValidPassword(pwd) && !PasswordUtils.isTooSimple(pwd));
        presenter.pwdInput.setError(passes ? null : ResourceUtil.getString("vivo_pwd_format_tips"));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
