/*
 * Marks the pending switch canceled on SubAccountActivity, which SwitchAccountRunnable checks
 * before logging in, and makes the sub-account layout visible again.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * A switch was stopped: the waiting switch does not log in, and the list shows again.
 */
final class SwitchDialogHandler implements SwitchDialogListener {
    final SubAccountActivity host;

    SwitchDialogHandler(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onSwitchCanceled() {
        SubAccountActivity.markSwitchCanceled(host);
        host.subAccountLayout.setVisibility(View.VISIBLE);
    }
}
