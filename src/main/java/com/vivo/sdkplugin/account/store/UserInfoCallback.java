package com.vivo.sdkplugin.account.store;

/**
 * Told when the shared accounts are imported, with the last openId read, or null when none was.
 */
public interface UserInfoCallback {
    /**
     * One result per import: an openId, or null.
     */
    void onResult(String openId);
}
