/*
 * Reports to the register-commit presenter how the login after a registration ended. Both outcomes
 * first hide the loading view. On failure the whole form is shown again and the message is
 * toasted. Either way the outcome goes to the presenter's listener when one is set, with true or
 * false.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountStatusCallback;

import java.util.ArrayList;

/**
 * Outcome of the login that follows a registration, handed to the page.
 */
final class RegisterStatusCallback implements AccountStatusCallback {
    final RegisterCommitPresenter presenter;

    RegisterStatusCallback(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(AccountInfo userInfo, ArrayList userInfoList) {
        presenter.dismissLoading();
        if (presenter.listener != null) {
            presenter.listener.onLoginResult(userInfo, true);
        }
    }

    @Override
    public final void onFailed(String message, AccountInfo userInfo) {
        presenter.dismissLoading();
        // The form is made visible again so it can be sent once more. With no listener set, the
        // toast still shows.
        presenter.totalLayout.setVisibility(View.VISIBLE);
        Toast.makeText(presenter.activity, message, Toast.LENGTH_SHORT).show();
        if (presenter.listener != null) {
            presenter.listener.onLoginResult(userInfo, false);
        }
    }
}
