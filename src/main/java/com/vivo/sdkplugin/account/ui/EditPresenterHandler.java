/*
 * Passes the picked account and the host to SubAccountActivity.showEditCommitState, so the
 * edit-commit panel opens for that account.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.presenter.EditListener;

/**
 * An account was picked on the edit panel: the edit-commit panel renames it.
 */
final class EditPresenterHandler implements EditListener {
    final SubAccountActivity host;

    EditPresenterHandler(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onEdit(AccountInfo accountInfo) {
        SubAccountActivity.showEditCommitState(host, accountInfo);
    }
}
