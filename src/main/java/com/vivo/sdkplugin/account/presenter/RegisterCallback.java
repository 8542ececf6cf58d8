/*
 * Handles RegisterCommitPresenter's registration answer.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.SubAccountHelper;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * Outcome of a registration: the new account logs in with its name and password; a visitor that
 * registered is switched to it first.
 */
final class RegisterCallback implements RequestCallback {
    final RegisterCommitPresenter presenter;
    private final boolean wasVisitor;

    RegisterCallback(RegisterCommitPresenter presenter, boolean wasVisitor) {
        this.presenter = presenter;
        this.wasVisitor = wasVisitor;
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        // The account from RegisterParser, which already carries the password it was registered
        // with.
        AccountInfo registered = (AccountInfo) entity.getData();
        // The switch is reported only for a registration made as a visitor with a switch listener
        // set, and it is reported before the login starts.
        if (wasVisitor && presenter.switchListener != null) {
            presenter.switchListener.onSwitch(registered);
        }
        // fromService is always false here; progress goes to the presenter's listener and the
        // result to its status callback.
        SubAccountHelper.loginWithPanel(presenter.activity, presenter.appId, registered, presenter.listener, presenter.statusCallback, false);
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        presenter.dismissLoading();
        // The panel is shown again so the entry can be changed and sent again.
        presenter.totalLayout.setVisibility(View.VISIBLE);
        Toast.makeText(presenter.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
