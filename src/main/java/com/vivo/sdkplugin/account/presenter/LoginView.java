/*
 * Callback through which the auto-login panel and PanelLoginCallback hand an account to the form.
 */
package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.AccountInfo;

/**
 * The login page, as its auto-login panel sees it: where to turn when the account must be typed.
 */
public interface LoginView {
    void showDefaultLogin(AccountInfo accountInfo);
}
