/*
 * Whenever the check box changes, one transformation is applied to both new-password fields of
 * FindSetNewPwdPresenter. Checked gives plain text and unchecked gives masked text, so the two
 * fields always show alike.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.CompoundButton;

/**
 * The check box that shows both new-password fields in plain text, or masks them again.
 */
final class SwitchPwdCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FindSetNewPwdPresenter presenter;

    SwitchPwdCheckedListener(FindSetNewPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Both transformations are shared singleton instances, so the same object can be set on
        // both fields.
        TransformationMethod method = checked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance();
        presenter.newPwdInput.setTransformationMethod(method);
        presenter.confirmPwdInput.setTransformationMethod(method);
    }
}
