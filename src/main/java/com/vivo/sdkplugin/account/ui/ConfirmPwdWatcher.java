/*
 * Validates the confirm-password field against the new-password field on each edit, then sets
 * confirmPwdValid and the submit button's enabled state from all three flags.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.sdkplugin.account.timer.PasswordUtils;
import com.vivo.unionsdk.ResourceUtil;

final class ConfirmPwdWatcher implements TextWatcher {
    final ChangePwdActivity changePwdActivity;
    
    ConfirmPwdWatcher(ChangePwdActivity changePwdActivity) {
        this.changePwdActivity = changePwdActivity;
    }
    
    @Override
    public final void afterTextChanged(Editable editable) {
        String confirmPwd = editable.toString();
        String newPwd = this.changePwdActivity.newPwdInput.getText().toString();
        // Input is capped at 16 characters. setText reruns this watcher on the shortened text, and
        // this outer call then continues with the truncated confirmPwd.
        if (editable.length() > 16) {
            confirmPwd = editable.subSequence(0, 16).toString();
            this.changePwdActivity.confirmPwdInput.setText(confirmPwd);
            this.changePwdActivity.confirmPwdInput.setSelection(confirmPwd.length());
        }
        // Nothing is judged while the field is empty or the new password itself is invalid; the
        // flag is cleared without an error message.
        if (TextUtils.isEmpty(confirmPwd) || !this.changePwdActivity.newPwdValid) {
            this.changePwdActivity.confirmPwdValid = false;
            this.changePwdActivity.confirmPwdInput.setError(null, null);
        } else if (confirmPwd.equals(newPwd) || confirmPwd.length() < newPwd.length()) {
            // Even an exact match must also pass the same format and simplicity checks
            // NewPwdWatcher applies before it counts as valid.
            if (confirmPwd.equals(newPwd) && PasswordUtils.isValidFormat(confirmPwd) && !PasswordUtils.isTooSimple(confirmPwd)) {
                this.changePwdActivity.confirmPwdValid = true;
                this.changePwdActivity.confirmPwdInput.setError(null, this.changePwdActivity.normalBg);
            } else {
                this.changePwdActivity.confirmPwdInput.setError(null, null);
                this.changePwdActivity.confirmPwdValid = false;
            }
        } else {
            this.changePwdActivity.confirmPwdValid = false;
            this.changePwdActivity.confirmPwdInput.setError(ResourceUtil.getString("vivo_change_two_pwd_not_same"), this.changePwdActivity.errorBg);
        }
        // Same rule as ChangePwdActivity.updateSubmitButton, written inline.
        if (this.changePwdActivity.oldPwdValid && this.changePwdActivity.newPwdValid && this.changePwdActivity.confirmPwdValid) {
            this.changePwdActivity.rightBtn.setEnabled(true);
        } else {
            this.changePwdActivity.rightBtn.setEnabled(false);
        }
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
