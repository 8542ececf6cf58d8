/*
 * Validates ChangePwdActivity's new-password field on each edit and keeps the confirm field's flag
 * in step with it. It then sets the submit button from all three flags.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.sdkplugin.account.timer.PasswordUtils;

final class NewPwdWatcher implements TextWatcher {
    final ChangePwdActivity changePwdActivity;
    
    NewPwdWatcher(ChangePwdActivity changePwdActivity) {
        this.changePwdActivity = changePwdActivity;
    }
    
    @Override
    public final void afterTextChanged(Editable editable) {
        String newPwd = editable.toString();
        // Same 16-character cap; newPwd holds the truncated text used for the match check against the
        // confirm field.
        if (editable.length() > 16) {
            newPwd = editable.subSequence(0, 16).toString();
            this.changePwdActivity.newPwdInput.setText(newPwd);
            this.changePwdActivity.newPwdInput.setSelection(newPwd.length());
        }
        // These checks use editable.toString(). An empty, badly formatted or too simple password
        // clears newPwdValid without a message and leaves confirmPwdValid as it was; the button
        // stays disabled either way because newPwdValid is false.
        if (TextUtils.isEmpty(editable.toString()) || !PasswordUtils.isValidFormat(editable.toString()) || PasswordUtils.isTooSimple(editable.toString())) {
            this.changePwdActivity.newPwdValid = false;
            this.changePwdActivity.newPwdInput.setError(null, null);
        } else {
            this.changePwdActivity.newPwdValid = true;
            this.changePwdActivity.newPwdInput.setError(null, this.changePwdActivity.normalBg);
            // The confirm field is re-checked here because ConfirmPwdWatcher runs only when that
            // field is edited. A confirm that was valid but no longer matches is invalidated with
            // the error icon, and an exact match becomes valid; a non-matching confirm that was
            // already invalid is left untouched. Example: if "abc12345" passes the checks and both
            // fields hold it, both are valid; changing the new password to "abc123456" invalidates
            // confirm.
            String confirmPwd = this.changePwdActivity.confirmPwdInput.getEditableText().toString();
            if (!newPwd.equals(confirmPwd) && this.changePwdActivity.confirmPwdValid) {
                this.changePwdActivity.confirmPwdInput.setError(null, this.changePwdActivity.errorBg);
                this.changePwdActivity.confirmPwdValid = false;
            } else if (newPwd.equals(confirmPwd)) {
                this.changePwdActivity.confirmPwdInput.setError(null, this.changePwdActivity.normalBg);
                this.changePwdActivity.confirmPwdValid = true;
            }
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
