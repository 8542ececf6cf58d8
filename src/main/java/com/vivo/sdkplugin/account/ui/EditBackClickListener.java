/*
 * Each tap switches the host back to the list state without loading the list again.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The edit panel's back button: returns to the list.
 */
final class EditBackClickListener implements View.OnClickListener {
    final SubAccountActivity host;

    EditBackClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.showListState();
    }
}
