/*
 * Base panel for the login form. initForm finds the account field, the password field and the
 * login button, gives each field a watcher that holds this form, and sets the button's first
 * state. updateLoginButton enables the button only when accountNameEntered and passwordEntered are
 * both true.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;
import android.widget.EditText;

import com.union.apps.base.BasePanel;

/**
 * The name and password form of the login page with its login button, which is enabled only
 * while both fields hold text. DefaultLoginPanel is the login page's panel built on it.
 */
public abstract class LoginForm extends BasePanel {
    protected EditText accountInput;
    protected EditText passwordInput;
    protected View loginButton;
    /**
     * Both flags start false, so the call at the end of initForm disables the button unless a flag
     * was already set.
     */
    boolean accountNameEntered;
    boolean passwordEntered;

    protected LoginForm(View view) {
        super(view);
    }

    /**
     * Finds the form's views in the panel and watches its two fields; called from initView.
     */
    protected final void initForm() {
        accountInput = (EditText) findView("vivo_login_account_input");
        passwordInput = (EditText) findView("vivo_login_pwd_input");
        loginButton = findView("vivo_login_btn");
        accountInput.addTextChangedListener(new AccountNameWatcher(this));
        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        // Sets the button's state at once instead of waiting for the first text change.
        updateLoginButton();
    }

    /**
     * Told by the watchers whenever a field changes.
     */
    final void updateLoginButton() {
        loginButton.setEnabled(accountNameEntered && passwordEntered);
    }
}
