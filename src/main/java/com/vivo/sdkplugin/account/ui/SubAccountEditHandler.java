/*
 * After an account is edited, reloads the whole sub-account list from SubAccountActivity instead
 * of patching the edited entry, so the list shows the server's names.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.presenter.EditListener;

/**
 * An account was renamed on the server: the list loads again, with its new name.
 */
final class SubAccountEditHandler implements EditListener {
    final SubAccountActivity host;

    SubAccountEditHandler(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onEdit(AccountInfo accountInfo) {
        host.requestSubAccountList();
    }
}
