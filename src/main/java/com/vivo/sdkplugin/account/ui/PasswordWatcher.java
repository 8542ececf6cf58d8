/*
 * Does for the password field what the account-name watcher does: after each edit it sets the
 * form's passwordEntered flag to whether the field is non-empty, then has the form recompute its
 * login button.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class PasswordWatcher implements TextWatcher {
    final LoginForm owner;

    PasswordWatcher(LoginForm loginForm) {
        this.owner = loginForm;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            this.owner.passwordEntered = false;
        } else {
            this.owner.passwordEntered = true;
        }
        // This runs on both branches, so clearing the field is reported as well as filling it.
        this.owner.updateLoginButton();
    }
}
