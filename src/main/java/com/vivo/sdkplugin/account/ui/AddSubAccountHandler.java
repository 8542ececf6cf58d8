/*
 * Reloads through the host SubAccountActivity, so the new sub-account appears with the rest.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.presenter.AddListener;

/**
 * A new sub-account exists: the list loads again, with it.
 */
final class AddSubAccountHandler implements AddListener {
    final SubAccountActivity host;

    AddSubAccountHandler(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onAdded() {
        host.requestSubAccountList();
    }
}
