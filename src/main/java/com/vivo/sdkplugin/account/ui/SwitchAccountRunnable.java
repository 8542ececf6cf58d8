/*
 * Delayed step of switching to a chosen sub-account.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.unionsdk.ui.SwitchAccountDialog;

/**
 * Runs once the switch dialog has shown its delay: unless its own switch was canceled meanwhile
 * (a cancel is flagged on the page and closes that dialog), the chosen account logs in for the
 * client and the page closes. The flag is cleared when the newest switch's delay ends, so the next
 * choice switches again.
 */
final class SwitchAccountRunnable implements Runnable {
    final SubAccountListener listener;
    final AccountInfo accountInfo;
    /**
     * Captured at construction, so the run can tell whether its own dialog is still the page's
     * current one.
     */
    final SwitchAccountDialog dialog;

    SwitchAccountRunnable(SubAccountListener listener, AccountInfo accountInfo) {
        this.listener = listener;
        this.accountInfo = accountInfo;
        this.dialog = listener.host.switchDialog;
    }

    @Override
    public final void run() {
        SubAccountActivity host = listener.host;
        // A cancel counts only while this dialog is no longer showing. The flag is cleared only
        // when this dialog is still the current one, so an older runnable leaves the flag in place
        // for a newer switch.
        if (host.switchCanceled && !dialog.isShowing()) {
            if (dialog == host.switchDialog) {
                host.switchCanceled = false;
            }
            return;
        }
        // The dismiss is skipped on a finishing activity; the login and the finish still run.
        if (!host.activity.isFinishing()) {
            host.switchDialog.dismiss();
        }
        AccountManager.getInstance().loginClient(host.packageName, accountInfo);
        host.activity.finish();
    }
}
