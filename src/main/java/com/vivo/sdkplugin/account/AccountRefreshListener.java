/*
 * forceUpdate is the only detail the listener is given.
 */
package com.vivo.sdkplugin.account;

/**
 * Told when the login state should be shown again.
 */
public interface AccountRefreshListener {
    void onAccountRefresh(boolean forceUpdate);
}
