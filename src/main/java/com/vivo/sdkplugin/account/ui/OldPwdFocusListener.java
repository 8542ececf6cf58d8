/*
 * Refreshes ChangePwdActivity's submit button whenever the old-password field gains or loses
 * focus; the focus state itself is not checked.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Leaving the old-password field brings the submit button up to date.
 */
final class OldPwdFocusListener implements View.OnFocusChangeListener {
    final ChangePwdActivity changePwdActivity;

    OldPwdFocusListener(ChangePwdActivity changePwdActivity) {
        this.changePwdActivity = changePwdActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        changePwdActivity.updateSubmitButton();
    }
}
