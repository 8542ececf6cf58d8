/*
 * Copies the stored accounts into the manager's userInfos map while holding its lock, then marks
 * the manager restored.
 */
package com.vivo.sdkplugin.account;

import com.vivo.sdkplugin.account.store.DbQueryCallback;

import java.util.ArrayList;

/**
 * Last step of AccountManager.init: the stored accounts join the cache, which then counts as
 * restored.
 */
final class StoredAccountsQueryCallback implements DbQueryCallback {
    final AccountManager manager;

    StoredAccountsQueryCallback(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onQueryResult(ArrayList accounts) {
        synchronized (manager.userInfos) {
            for (Object account : accounts) {
                AccountInfo userInfo = (AccountInfo) account;
                // Accounts are keyed by openid, so a stored account replaces a cached one with the
                // same id. Among duplicates in the list, the last one wins.
                manager.userInfos.put(userInfo.getOpenId(), userInfo);
            }
        }
        AccountManager.markRestored(manager);
    }
}
