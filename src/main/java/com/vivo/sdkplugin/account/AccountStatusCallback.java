package com.vivo.sdkplugin.account;

/**
 * The AccountCallback of the login that follows a registration.
 */
public interface AccountStatusCallback extends AccountCallback {
}
