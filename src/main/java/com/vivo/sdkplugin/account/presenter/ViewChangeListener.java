/*
 * Implemented by the host page. The panel enables its commit button and reports success through
 * it.
 */
package com.vivo.sdkplugin.account.presenter;

/**
 * The page around the set-password panel: its commit button, and the news that the password is
 * set.
 */
public interface ViewChangeListener {
    void setCommitEnabled(boolean enabled);

    void onCommitSuccess();
}
