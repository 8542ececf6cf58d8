/*
 * A listener learns which client logged out only from its package name.
 */
package com.vivo.sdkplugin.account;

/**
 * Told when a client package's account logs out.
 */
public interface AccountChangeListener {
    void onAccountChanged(String clientPkgName);
}
