/*
 * Handles the change-password response for the request sent by
 * ChangePwdActivity.submitChangePassword. On failure it dismisses the loading dialog and shows the
 * server message; for error code 522 it also marks the old-password field. On success it saves the
 * new password and auth token for the account and closes the screen.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.ParsedEntity;

final class ChangePwdRequestListener implements RequestCallback {
    final ChangePwdActivity changePwdActivity;
    /**
     * Plain trimmed new password captured at submit time; this is what gets stored on success, not
     * the encrypted form that was sent.
     */
    private final String newPassword;
    
    ChangePwdRequestListener(ChangePwdActivity changePwdActivity, String newPassword) {
        this.changePwdActivity = changePwdActivity;
        this.newPassword = newPassword;
    }
    
    @Override
    public final void onRequestFailed(RequestError error) {
        // The dialog is left alone once the activity is finishing.
        if (!(this.changePwdActivity.loadingDialog == null || this.changePwdActivity.activity.isFinishing())) {
            this.changePwdActivity.loadingDialog.dismiss();
        }
        Toast.makeText(this.changePwdActivity.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        // Code 522 is the one case mapped to the old-password mismatch message; focus moves to
        // that field so it can be retyped.
        if (522 == error.getCode()) {
            this.changePwdActivity.oldPwdInput.setError(ResourceUtil.getString("vivo_change_old_pwd_mismatch"), this.changePwdActivity.errorBg);
            this.changePwdActivity.oldPwdInput.requestFocus();
        }
    }
    
    @Override
    public final void onRequestSucceeded(ParsedEntity result) {
    	
        // The response data is cast to AccountInfo; its openid keys both the password and the
        // token update.
        AccountInfo accountInfo = (AccountInfo) result.getData();
        AccountManager.getInstance().updatePassword(accountInfo.getOpenId(), this.newPassword);
        AccountManager.getInstance().updateAuthToken(accountInfo.getOpenId(), accountInfo.getAuthToken());
        
        // Server tips are shown only when non-empty.
        if (!TextUtils.isEmpty(accountInfo.getTips())) {
            Toast.makeText(this.changePwdActivity.activity, accountInfo.getTips(), Toast.LENGTH_SHORT).show();
        }
        if (this.changePwdActivity.loadingDialog != null && !this.changePwdActivity.activity.isFinishing()) {
            this.changePwdActivity.loadingDialog.dismiss();
        }
        // Finishes after the dialog is dismissed, closing the change-password screen.
        this.changePwdActivity.activity.finish();
    }
}
