package com.vivo.sdkplugin.account;

/**
 * Receives a loaded sub-account list: the AccountCallback of the sub-account page.
 */
public interface SubAccountListCallback extends AccountCallback {
}
