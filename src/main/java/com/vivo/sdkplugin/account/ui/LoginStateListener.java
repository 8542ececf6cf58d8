/*
 * Finishes the login activity on any account refresh. forceUpdate is not consulted, so both kinds
 * of refresh close the page.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountRefreshListener;

/**
 * Closes the login page once another page reports the client logged in.
 */
final class LoginStateListener implements AccountRefreshListener {
    final LoginActivity loginActivity;

    LoginStateListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onAccountRefresh(boolean forceUpdate) {
        loginActivity.activity.finish();
    }
}
