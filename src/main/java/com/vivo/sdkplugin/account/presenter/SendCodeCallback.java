/*
 * Handles the answer to FindVerifyCodePresenter's send-code request. The loading view is hidden
 * either way. Success registers the presenter with CountdownTicker, so it receives the ticks that
 * count down to the next send. Failure only toasts the error message.
 */
package com.vivo.sdkplugin.account.presenter;

import android.widget.Toast;

import com.vivo.sdkplugin.account.timer.CountdownTicker;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * Outcome of sending a recovery code: once sent, the countdown to the next one starts.
 */
final class SendCodeCallback implements RequestCallback {
    final FindVerifyCodePresenter presenter;

    SendCodeCallback(FindVerifyCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        presenter.dismissLoading();
        CountdownTicker.addListener(presenter);
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        presenter.dismissLoading();
        Toast.makeText(presenter.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
