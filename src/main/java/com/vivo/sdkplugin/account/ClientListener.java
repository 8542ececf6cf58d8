/*
 * Both calls name the client by its package. Only a login also carries the account.
 */
package com.vivo.sdkplugin.account;

/**
 * Told when a client package logs in or out.
 */
public interface ClientListener {
    void onClientLogin(String clientPkgName, AccountInfo userInfo);

    void onClientLogout(String clientPkgName);
}
