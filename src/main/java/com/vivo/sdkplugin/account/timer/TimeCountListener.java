package com.vivo.sdkplugin.account.timer;

/**
 * A countdown kept by TimeCountManager: told when it is taken in and when it is removed.
 */
public interface TimeCountListener {
    /**
     * Implemented by each countdown that TimeCountManager holds.
     */
    void onAdded();

    void onRemoved();
}
