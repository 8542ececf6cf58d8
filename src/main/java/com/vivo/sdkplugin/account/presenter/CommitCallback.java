/*
 * Handles the answer to setting a new password for FindSetNewPwdPresenter, reading the presenter's
 * fields directly.
 */
package com.vivo.sdkplugin.account.presenter;

import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * Outcome of setting the new password: a stored copy of the account takes it, and the page is
 * told.
 */
final class CommitCallback implements RequestCallback {
    final FindSetNewPwdPresenter presenter;

    CommitCallback(FindSetNewPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        presenter.dismissLoading();
        // The password is read from the field when the answer arrives, trimmed, and stored for the
        // account with that openid, so the field must still hold what was sent.
        AccountManager.getInstance().updatePassword(presenter.userInfo.getOpenId(), presenter.newPwdInput.getText().toString().trim());
        // The view-change listener is optional; with none, success only closes the loading dialog
        // and stores the password.
        if (presenter.viewChangeListener != null) {
            presenter.viewChangeListener.onCommitSuccess();
        }
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        presenter.dismissLoading();
        Toast.makeText(presenter.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
