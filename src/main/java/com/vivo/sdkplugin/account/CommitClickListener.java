/*
 * Forwards the commit button's click to the dialog's innerCommitListener.
 */
package com.vivo.sdkplugin.account;

import android.view.View;

/**
 * The dialog's commit button, handled by the dialog's own commit listener.
 */
final class CommitClickListener implements View.OnClickListener {
    final TempDialog dialog;

    CommitClickListener(TempDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The field is read on every click, so a replaced innerCommitListener takes effect at
        // once.
        dialog.innerCommitListener.onClick(view);
    }
}
