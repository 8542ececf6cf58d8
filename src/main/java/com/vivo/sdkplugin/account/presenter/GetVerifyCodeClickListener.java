/*
 * Forwards a click to FindVerifyCodePresenter.requestVerifyCode, which makes the request; this
 * listener holds no state of its own.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

/**
 * The button that asks for a new recovery code.
 */
final class GetVerifyCodeClickListener implements View.OnClickListener {
    final FindVerifyCodePresenter presenter;

    GetVerifyCodeClickListener(FindVerifyCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.requestVerifyCode();
    }
}
