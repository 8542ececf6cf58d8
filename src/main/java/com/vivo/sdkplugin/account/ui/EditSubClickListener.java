/*
 * Each tap puts the host SubAccountActivity in its edit state.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The list's edit button: opens the edit panel.
 */
final class EditSubClickListener implements View.OnClickListener {
    final SubAccountActivity host;

    EditSubClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.showEditState();
    }
}
