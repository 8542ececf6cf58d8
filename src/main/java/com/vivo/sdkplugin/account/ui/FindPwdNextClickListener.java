/*
 * Dispatches the title's right button by FindPwdActivity.step.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The title's button: checks the code in step 2, sets the password in step 3.
 */
final class FindPwdNextClickListener implements View.OnClickListener {
    final FindPwdActivity findPwdActivity;

    FindPwdNextClickListener(FindPwdActivity findPwdActivity) {
        this.findPwdActivity = findPwdActivity;
    }

    @Override
    public final void onClick(View view) {
        // Step 2 asks the verify panel to check the typed code and step 3 commits the new
        // password; in any other step, such as step 1, the click does nothing.
        if (findPwdActivity.step == 2) {
            findPwdActivity.verifyPanel.validateVerifyCode();
        } else if (findPwdActivity.step == 3) {
            findPwdActivity.setPasswordPanel.commitNewPwd();
        }
    }
}
