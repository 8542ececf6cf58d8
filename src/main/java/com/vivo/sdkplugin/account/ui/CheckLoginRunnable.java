/*
 * Reads the last-login user when it runs, not when it is posted, so an account restored in the
 * meantime is seen.
 */
package com.vivo.sdkplugin.account.ui;

/**
 * Runs the login page's login check again with the last-login account, once more of the stored
 * accounts may have been restored.
 */
final class CheckLoginRunnable implements Runnable {
    final LoginActivity loginActivity;

    CheckLoginRunnable(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void run() {
        loginActivity.checkLogin(loginActivity.getLastLoginUser());
    }
}
