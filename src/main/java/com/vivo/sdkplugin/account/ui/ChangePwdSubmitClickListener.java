/*
 * Forwards every tap to ChangePwdActivity.submitChangePassword. This listener reads no field
 * itself.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The title's submit button.
 */
final class ChangePwdSubmitClickListener implements View.OnClickListener {
    final ChangePwdActivity changePwdActivity;

    ChangePwdSubmitClickListener(ChangePwdActivity changePwdActivity) {
        this.changePwdActivity = changePwdActivity;
    }

    @Override
    public final void onClick(View view) {
        changePwdActivity.submitChangePassword();
    }
}
