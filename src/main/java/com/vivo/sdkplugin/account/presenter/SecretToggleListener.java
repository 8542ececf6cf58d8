/*
 * Each tap flips the presenter's showPwd flag and gives the password field the matching
 * transformation, plain or masked. The secret button's selected state follows the flag, so the
 * flag, the field and the button stay in step.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows the typed password in plain text or masks it, in turn; the button shows which.
 */
final class SecretToggleListener implements View.OnClickListener {
    final RegisterCommitPresenter presenter;

    SecretToggleListener(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.showPwd = !presenter.showPwd;
        presenter.pwdInput.setTransformationMethod(presenter.showPwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the switch, so typing goes on from
        // there.
        presenter.pwdInput.setSelection(presenter.pwdInput.getText().length());
        presenter.secretBtn.setSelected(presenter.showPwd);
    }
}
