/*
 * Tracks whether ChangePwdActivity's old-password field is non-empty, the only check made on it.
 * It then sets the submit button from all three flags.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class OldPwdWatcher implements TextWatcher {
    final ChangePwdActivity changePwdActivity;
    
    OldPwdWatcher(ChangePwdActivity changePwdActivity) {
        this.changePwdActivity = changePwdActivity;
    }
    
    @Override
    public final void afterTextChanged(Editable editable) {
        // Caps input at 16 characters; setText reruns this watcher on the shortened text.
        if (editable.length() > 16) {
            String oldPwd = editable.subSequence(0, 16).toString();
            this.changePwdActivity.oldPwdInput.setText(oldPwd);
            this.changePwdActivity.oldPwdInput.setSelection(oldPwd.length());
        }
        // Any non-empty text counts as valid; whether it is correct is known only from the server,
        // which ChangePwdRequestListener reports with code 522.
        if (!TextUtils.isEmpty(editable.toString())) {
            this.changePwdActivity.oldPwdValid = true;
        } else {
            this.changePwdActivity.oldPwdValid = false;
        }
        // Every edit clears any error on this field, including the mismatch error set after a
        // failed request.
        this.changePwdActivity.oldPwdInput.setError(null, null);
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
