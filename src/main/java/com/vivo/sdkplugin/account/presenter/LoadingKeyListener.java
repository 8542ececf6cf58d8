/*
 * Handles back on RegisterCommitPresenter's loading dialog.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/**
 * Back on the registration's loading dialog closes it and shows the panel again.
 */
final class LoadingKeyListener implements DialogInterface.OnKeyListener {
    final RegisterCommitPresenter presenter;

    LoadingKeyListener(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys fall through. Acting only on the release means one press acts once, and
        // returning true then keeps the dialog from handling that back event itself.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        presenter.dismissLoading();
        presenter.totalLayout.setVisibility(View.VISIBLE);
        return true;
    }
}
