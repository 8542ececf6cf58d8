/*
 * Marks the confirmation field of FindSetNewPwdPresenter with an error when focus leaves it.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;

import com.vivo.unionsdk.ResourceUtil;

/**
 * Leaving the confirmation field with an entry that does not match marks it.
 */
final class ConfirmPwdFocusListener implements View.OnFocusChangeListener {
    final FindSetNewPwdPresenter presenter;

    ConfirmPwdFocusListener(FindSetNewPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Acts only on losing focus and only for a non-empty entry; whether the entry matches is
        // the presenter's confirmPwdPassed flag, which this listener reads but never sets.
        if (!hasFocus && !presenter.confirmPwdPassed && !TextUtils.isEmpty(presenter.confirmPwdInput.getText())) {
            presenter.confirmPwdInput.setError(ResourceUtil.getString("vivo_change_two_pwd_not_same"), presenter.errorBg);
        }
    }
}
