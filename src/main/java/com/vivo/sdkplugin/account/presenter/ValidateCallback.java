/*
 * Handles the answer to FindVerifyCodePresenter's check-code request. The loading view is hidden
 * either way. On success the presenter's callback, when set, gets the presenter's userInfo and the
 * code that was checked. On failure the error message is toasted.
 */
package com.vivo.sdkplugin.account.presenter;

import android.widget.Toast;

import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * Outcome of checking a recovery code: a good code ends the step with the account and the code.
 */
final class ValidateCallback implements RequestCallback {
    final FindVerifyCodePresenter presenter;
    /**
     * The code as it was sent, kept from the start of the request so success reports that exact
     * value.
     */
    private final String code;

    ValidateCallback(FindVerifyCodePresenter presenter, String code) {
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        presenter.dismissLoading();
        if (presenter.callback != null) {
            presenter.callback.onVerifySuccess(presenter.userInfo, code);
        }
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        presenter.dismissLoading();
        Toast.makeText(presenter.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
