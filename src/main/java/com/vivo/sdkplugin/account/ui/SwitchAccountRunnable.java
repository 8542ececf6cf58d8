package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;

/**
 * Runs once the switch dialog has shown its delay: unless the switch was canceled meanwhile, the
 * chosen account logs in for the client and the page closes. A canceled switch is cleared here,
 * so the next choice switches again.
 */
final class SwitchAccountRunnable implements Runnable {
    final SubAccountListener listener;
    final AccountInfo accountInfo;

    SwitchAccountRunnable(SubAccountListener listener, AccountInfo accountInfo) {
        this.listener = listener;
        this.accountInfo = accountInfo;
    }

    @Override
    public final void run() {
        SubAccountActivity host = listener.host;
        if (host.switchCanceled) {
            host.switchCanceled = false;
            return;
        }
        if (!host.activity.isFinishing()) {
            host.switchDialog.dismiss();
        }
        AccountManager.getInstance().loginClient(host.packageName, accountInfo);
        host.activity.finish();
    }
}
