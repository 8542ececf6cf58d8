/*
 * The inner commit step of TempDialog, reached from the commit button through CommitClickListener.
 */
package com.vivo.sdkplugin.account;

import android.view.View;

/**
 * Closes the dialog, then hands the commit to the caller's listener, if any.
 */
final class DialogCommitListener implements View.OnClickListener {
    final TempDialog dialog;

    DialogCommitListener(TempDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first means the caller's listener runs with the dialog already closed.
        dialog.dismissDialog();
        if (dialog.commitListener != null) {
            dialog.commitListener.onClick(view);
        }
    }
}
