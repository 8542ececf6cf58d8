/*
 * Answers every account refresh by asking the host SubAccountActivity for the list again.
 * forceUpdate is not read, so both values act the same.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountRefreshListener;

/**
 * The login state changed elsewhere: the list loads again.
 */
final class AccountChangeHandler implements AccountRefreshListener {
    final SubAccountActivity host;

    AccountChangeHandler(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onAccountRefresh(boolean forceUpdate) {
        host.requestSubAccountList();
    }
}
