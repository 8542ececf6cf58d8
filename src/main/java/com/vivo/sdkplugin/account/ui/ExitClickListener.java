/*
 * Routes the tap through the host's onBackPressed, so it acts exactly as the system back button
 * does there.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The list's exit: it shows only with the list, where back cancels the login and closes the page.
 */
final class ExitClickListener implements View.OnClickListener {
    final SubAccountActivity host;

    ExitClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.onBackPressed();
    }
}
