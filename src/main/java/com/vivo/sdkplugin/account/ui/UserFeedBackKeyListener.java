/*
 * Key listener for a dialog of UserFeedBackActivity that turns BACK and HOME presses into a call
 * to showExitDialog.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.vivo.unionsdk.LogUtils;

final class UserFeedBackKeyListener implements DialogInterface.OnKeyListener {
    final UserFeedBackActivity activity;

    UserFeedBackKeyListener(UserFeedBackActivity userFeedBackActivity) {
        this.activity = userFeedBackActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning false for every other key leaves that key to the dialog's default handling.
        boolean handled = true;
        // Consuming BACK and HOME shows the exit dialog instead of letting the key close the page.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            LogUtils.debug("UserFeedBackActivity", "onKey()," + "--------keyCode=" + keyCode);
            this.activity.showExitDialog();
        } else {
            handled = false;
        }
        return handled;
    }
}
