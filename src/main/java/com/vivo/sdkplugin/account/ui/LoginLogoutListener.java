/*
 * Returns LoginActivity to its default login form when the account of the client it serves
 * changes.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountChangeListener;

/**
 * When the client's account logs out while the login page is open, the page shows its form.
 */
final class LoginLogoutListener implements AccountChangeListener {
    final LoginActivity loginActivity;

    LoginLogoutListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onAccountChanged(String clientPkgName) {
        // Changes reported for other client packages leave the page as it is.
        if (loginActivity.packageName.equals(clientPkgName)) {
            loginActivity.showDefaultLogin(null);
        }
    }
}
