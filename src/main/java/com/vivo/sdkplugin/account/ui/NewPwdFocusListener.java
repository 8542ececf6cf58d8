/*
 * Checks ChangePwdActivity's new-password field when the field loses focus.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.view.View;

import com.vivo.unionsdk.ResourceUtil;

/**
 * Leaving the new-password field with an entry that does not pass marks it with the rule.
 */
final class NewPwdFocusListener implements View.OnFocusChangeListener {
    final ChangePwdActivity changePwdActivity;

    NewPwdFocusListener(ChangePwdActivity changePwdActivity) {
        this.changePwdActivity = changePwdActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The rule tip appears only on leaving the field, only while newPwdValid is false, and
        // only when something was typed, so an empty field is never flagged.
        if (!hasFocus && !changePwdActivity.newPwdValid && !TextUtils.isEmpty(changePwdActivity.newPwdInput.getText())) {
            changePwdActivity.newPwdInput.setError(ResourceUtil.getString("vivo_pwd_format_tips"), changePwdActivity.errorBg);
        }
        // Runs on gaining and losing focus alike.
        changePwdActivity.updateSubmitButton();
    }
}
