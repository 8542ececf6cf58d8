/*
 * Has a single method, so any panel with a progress view can take part.
 */
package com.vivo.sdkplugin.account;

/**
 * The login panel whose progress hides when the login needs verification first.
 */
public interface ProgressListener {
    void hideProgress();
}
