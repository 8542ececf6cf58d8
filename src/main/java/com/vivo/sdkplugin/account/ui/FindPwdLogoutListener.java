/*
 * Watches account changes and finishes the recovery activity when a change belongs to the client
 * package that opened it.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountChangeListener;

/**
 * Closes the recovery when its client's account logs out meanwhile.
 */
final class FindPwdLogoutListener implements AccountChangeListener {
    final FindPwdActivity findPwdActivity;

    FindPwdLogoutListener(FindPwdActivity findPwdActivity) {
        this.findPwdActivity = findPwdActivity;
    }

    @Override
    public final void onAccountChanged(String clientPkgName) {
        // Changes reported for other client packages are ignored, and a null clientPkgName simply
        // fails the match.
        if (findPwdActivity.packageName.equals(clientPkgName)) {
            findPwdActivity.activity.finish();
        }
    }
}
