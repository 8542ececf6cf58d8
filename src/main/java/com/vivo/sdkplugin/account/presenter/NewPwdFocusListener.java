/*
 * Marks FindSetNewPwdPresenter's new-password field with the format rule when focus leaves it.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;

import com.vivo.unionsdk.ResourceUtil;

/**
 * Leaving the new-password field with an entry that does not pass marks it with the rule.
 */
final class NewPwdFocusListener implements View.OnFocusChangeListener {
    final FindSetNewPwdPresenter presenter;

    NewPwdFocusListener(FindSetNewPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // An empty field is never marked; whether the entry passes is the presenter's newPwdPassed
        // flag, which this listener reads and never sets.
        if (!hasFocus && !presenter.newPwdPassed && !TextUtils.isEmpty(presenter.newPwdInput.getText())) {
            presenter.newPwdInput.setError(ResourceUtil.getString("vivo_pwd_format_tips"), presenter.errorBg);
        }
    }
}
