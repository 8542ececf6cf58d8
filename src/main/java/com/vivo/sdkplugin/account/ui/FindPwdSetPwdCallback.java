/*
 * Links step three's set-password panel to FindPwdActivity. The panel turns the title's right
 * button on or off as its fields pass or fail, and a committed password sets passwordSet and shows
 * a success toast.
 */
package com.vivo.sdkplugin.account.ui;

import android.widget.Toast;

import com.vivo.sdkplugin.account.presenter.ViewChangeListener;
import com.vivo.unionsdk.ResourceUtil;

/**
 * Step 3 of FindPwdActivity: the title's button commits once both fields pass; a set password
 * makes back return to step 1.
 */
final class FindPwdSetPwdCallback implements ViewChangeListener {
    final FindPwdActivity findPwdActivity;

    FindPwdSetPwdCallback(FindPwdActivity findPwdActivity) {
        this.findPwdActivity = findPwdActivity;
    }

    @Override
    public final void setCommitEnabled(boolean enabled) {
        findPwdActivity.rightBtn.setEnabled(enabled);
    }

    @Override
    public final void onCommitSuccess() {
        findPwdActivity.passwordSet = true;
        // Disabled after success, so the button stays off until the panel enables it again.
        findPwdActivity.rightBtn.setEnabled(false);
        Toast.makeText(findPwdActivity.activity, ResourceUtil.getString("vivo_find_pwd_success"), Toast.LENGTH_SHORT).show();
    }
}
