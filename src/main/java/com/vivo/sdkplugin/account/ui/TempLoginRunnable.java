/*
 * Delayed step that logs the temporary account into the client. It dismisses the loading dialog it
 * was given, asks AccountManager to log the account in for the host's package, then finishes the
 * host.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.unionsdk.ui.LoadingDialog;

/**
 * Runs after the temporary account's loading dialog has shown its delay: the dialog closes, the
 * temporary account logs in for the client and the page closes.
 */
final class TempLoginRunnable implements Runnable {
    final SubAccountListener listener;
    final AccountInfo accountInfo;
    final LoadingDialog loadingDialog;

    TempLoginRunnable(SubAccountListener listener, AccountInfo accountInfo, LoadingDialog loadingDialog) {
        this.listener = listener;
        this.accountInfo = accountInfo;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void run() {
        SubAccountActivity host = listener.host;
        // The dismiss is skipped while the activity finishes, yet the login and the finish always
        // run; unlike SwitchAccountRunnable, no cancel flag is checked.
        if (!host.activity.isFinishing()) {
            loadingDialog.dismiss();
        }
        AccountManager.getInstance().loginClient(host.packageName, accountInfo);
        host.activity.finish();
    }
}
