/*
 * Forwards a back-key cancel of the switch dialog to the host's switchDialogCallback, so it goes
 * through onSwitchCanceled like the cancel button.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.DialogInterface;

/**
 * The back key canceled the switch dialog: the switch stops as with its cancel button.
 */
final class SwitchDialogCancelListener implements DialogInterface.OnCancelListener {
    final SubAccountListener listener;

    SwitchDialogCancelListener(SubAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        listener.host.switchDialogCallback.onSwitchCanceled();
    }
}
