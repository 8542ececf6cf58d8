/*
 * Single-method callback that AddSubAccountPresenter calls only after a successful add request.
 */
package com.vivo.sdkplugin.account.presenter;

/**
 * Told when the add panel's new sub-account exists on the server.
 */
public interface AddListener {
    void onAdded();
}
