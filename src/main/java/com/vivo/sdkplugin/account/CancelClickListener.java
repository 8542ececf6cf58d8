/*
 * Forwards the cancel button's click to the dialog's innerCancelListener.
 */
package com.vivo.sdkplugin.account;

import android.view.View;

/**
 * The dialog's cancel button, handled by the dialog's own cancel listener.
 */
final class CancelClickListener implements View.OnClickListener {
    final TempDialog dialog;

    CancelClickListener(TempDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The field is read on every click, so a replaced innerCancelListener takes effect at
        // once.
        dialog.innerCancelListener.onClick(view);
    }
}
