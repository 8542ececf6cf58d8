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
        boolean handled = true;
        // Codes 3 and 4 are Android's KEYCODE_HOME and KEYCODE_BACK. Consuming them shows the
        // exit dialog instead of letting the key close the page.
        if (keyCode == 4 || keyCode == 3) {
            LogUtils.debug("UserFeedBackActivity", "onKey()," + "--------keyCode=" + keyCode);
            this.activity.showExitDialog();
        } else {
            handled = false;
        }
        return handled;
    }
}
