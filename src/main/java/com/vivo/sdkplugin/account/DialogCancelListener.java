/*
 * The inner cancel step of TempDialog, reached from the cancel button through CancelClickListener.
 */
package com.vivo.sdkplugin.account;

import android.view.View;

/**
 * Closes the dialog, then hands the cancel to the caller's listener, if any.
 */
final class DialogCancelListener implements View.OnClickListener {
    final TempDialog dialog;

    DialogCancelListener(TempDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first closes the dialog even when no caller listener is set.
        dialog.dismissDialog();
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(view);
        }
    }
}
