/*
 * Each tap shows the edit state again. The typed name is not sent, so the account keeps its name.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The edit-commit panel's back button: returns to the edit panel without renaming.
 */
final class EditCommitBackClickListener implements View.OnClickListener {
    final SubAccountActivity host;

    EditCommitBackClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.showEditState();
    }
}
