/*
 * Moves password recovery on once the server accepts the account: the verified account is bound to
 * FindPwdActivity's verifyPanel, then step two starts.
 */
package com.vivo.sdkplugin.account.ui;

import com.union.apps.base.BasePanel;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.presenter.PanelCallback;

/**
 * Step 1 of FindPwdActivity is done once the server knows the account: step 2 sends it a code.
 */
final class FindPwdAccountCallback implements PanelCallback {
    final FindPwdActivity findPwdActivity;

    FindPwdAccountCallback(FindPwdActivity findPwdActivity) {
        this.findPwdActivity = findPwdActivity;
    }

    @Override
    public final void onVerifySuccess(AccountInfo accountInfo, String code) {
        ((BasePanel) findPwdActivity.verifyPanel).bindData(accountInfo);
        // Bound first, so the panel already holds the account when step two begins.
        findPwdActivity.enterStepTwo(true);
    }

    @Override
    public final void onInputStateChanged(boolean complete) {
    }
}
