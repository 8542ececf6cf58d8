/*
 * On each focus change of the confirmation field this may set an error on it, and it then always
 * refreshes the submit button.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.view.View;

import com.vivo.unionsdk.ResourceUtil;

/**
 * Leaving the confirmation field with an entry that does not match marks it.
 */
final class ConfirmPwdFocusListener implements View.OnFocusChangeListener {
    final ChangePwdActivity changePwdActivity;

    ConfirmPwdFocusListener(ChangePwdActivity changePwdActivity) {
        this.changePwdActivity = changePwdActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The error is set only on losing focus, with text typed and confirmPwdValid false. An
        // empty field or a matching entry shows no error.
        if (!hasFocus && !changePwdActivity.confirmPwdValid && !TextUtils.isEmpty(changePwdActivity.confirmPwdInput.getText())) {
            changePwdActivity.confirmPwdInput.setError(ResourceUtil.getString("vivo_change_two_pwd_not_same"), changePwdActivity.errorBg);
        }
        changePwdActivity.updateSubmitButton();
    }
}
