/*
 * Chains the init steps: the import's result, whatever openid it carries, only triggers
 * loadStoredAccounts on the same manager.
 */
package com.vivo.sdkplugin.account;

import com.vivo.sdkplugin.account.store.UserInfoCallback;

/**
 * Second step of AccountManager.init: once the shared accounts are imported, the stored ones are
 * loaded.
 */
final class SdAccountLoadListener implements UserInfoCallback {
    final AccountManager manager;

    SdAccountLoadListener(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(String openId) {
        AccountManager.loadStoredAccounts(manager);
    }
}
