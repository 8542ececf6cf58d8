/*
 * Reloading the list is how this back button leaves the add panel. Nothing else is changed here.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The add panel's back button: as back from the add state, the list loads again.
 */
final class AddBackClickListener implements View.OnClickListener {
    final SubAccountActivity host;

    AddBackClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.requestSubAccountList();
    }
}
