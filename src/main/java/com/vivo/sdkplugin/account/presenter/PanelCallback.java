/*
 * Callback from a password-recovery panel to its page, reporting a verified step and whether the
 * input is complete.
 */
package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.AccountInfo;

/**
 * Told by a password-recovery panel when its step is done, with the account and the code that
 * was verified, and whether its input is complete.
 */
public interface PanelCallback {
    void onVerifySuccess(AccountInfo accountInfo, String code);

    void onInputStateChanged(boolean complete);
}
