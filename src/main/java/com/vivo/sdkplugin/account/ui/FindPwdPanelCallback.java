/*
 * Receives events from FindPwdActivity's verification-code panel. A verified code moves the flow
 * to step 3, and input-state changes enable or disable the next button during step 2.
 */
package com.vivo.sdkplugin.account.ui;

import com.union.apps.base.BasePanel;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.presenter.PanelCallback;

final class FindPwdPanelCallback implements PanelCallback {
    final FindPwdActivity findPwdActivity;
    
    FindPwdPanelCallback(FindPwdActivity findPwdActivity) {
        this.findPwdActivity = findPwdActivity;
    }
    
    @Override
    public final void onVerifySuccess(AccountInfo accountInfo, String code) {
        // A null account is ignored, leaving the flow at step 2.
        if (accountInfo != null) {
            // The verified code is handed to the set-password panel with type 2 before the panel
            // is bound to the account.
            this.findPwdActivity.setPasswordPanel.setVerifyCodeAndType(code, 2);
            ((BasePanel) this.findPwdActivity.setPasswordPanel).bindData(accountInfo);
            // Whether a token is needed follows the same logined param that FindPwdActivity reads.
            this.findPwdActivity.setPasswordPanel.setNeedToken("1".equals(this.findPwdActivity.params.get("logined")));
            // Repeats showSetPasswordStep inline, then clears passwordSet so back from step 3
            // returns to step 2.
            this.findPwdActivity.step = 3;
            this.findPwdActivity.setPasswordPanel.showView();
            this.findPwdActivity.accountPanel.hideView();
            this.findPwdActivity.verifyPanel.hideView();
            this.findPwdActivity.updateTitle();
            this.findPwdActivity.passwordSet = false;
        }
    }
    
    @Override
    public final void onInputStateChanged(boolean complete) {
        // Ignored outside step 2, where the right button is not the next-step button.
        if (this.findPwdActivity.step != 2) {
        } else if (complete) {
            this.findPwdActivity.rightBtn.setEnabled(true);
        } else {
            this.findPwdActivity.rightBtn.setEnabled(false);
        }
    }
}
