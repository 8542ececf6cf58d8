/*
 * Lets the back key close SubAccountActivity's loading dialog and bring the hidden sub-account
 * layout back into view.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/**
 * Back on the list's loading dialog closes it and shows the page again.
 */
final class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
    final SubAccountActivity host;

    LoadingDialogKeyListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of back is handled. Returning false leaves other keys, and the press of
        // back, to the dialog's default handling, so one back gesture acts once.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        SubAccountActivity.dismissLoadingDialog(host);
        host.subAccountLayout.setVisibility(View.VISIBLE);
        return true;
    }
}
