package com.vivo.sdkplugin.account.timer;

/**
 * Receives each second of a countdown, from 60 down to 0.
 */
public interface CountdownListener {
    /**
     * Each tick gives the whole seconds left, and 0 is the last.
     */
    void onTick(int remainingSeconds);
}
