/*
 * onLoaded takes no arguments, so it carries neither an account nor an error.
 */
package com.vivo.sdkplugin.account;

/**
 * Told when a system-account login has loaded an account that is cached, or has failed.
 */
public interface AccountLoadListener {
    void onLoaded();
}
