/*
 * Validates the new-password field on every edit and sets newPwdPassed on the presenter. It then
 * re-syncs the confirm field's state against the new text before calling checkCommitBtn.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.sdkplugin.account.timer.PasswordUtils;

final class NewPwdTextWatcher implements TextWatcher {

    final FindSetNewPwdPresenter presenter;

    NewPwdTextWatcher(FindSetNewPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String newPwd = editable.toString();
        // Capped at 16 characters, as in the confirm field; the setText call re-enters this
        // watcher with the shorter text.
        if (editable.length() > 16) {
            newPwd = editable.subSequence(0, 16).toString();
            presenter.newPwdInput.setText(newPwd);
            presenter.newPwdInput.setSelection(newPwd.length());
        }
        String confirmPwd = presenter.confirmPwdInput.getEditableText().toString();
        if (!TextUtils.isEmpty(editable.toString()) && PasswordUtils.isValidPassword(editable.toString()) && !PasswordUtils.isTooSimple(editable.toString())) {
            presenter.newPwdPassed = true;
            presenter.newPwdInput.setError(null, presenter.passBg);
            // A confirm field that had passed is failed with the error icon if the texts now
            // differ; one that had not passed is left alone. Equal texts mark it passed.
            if (!newPwd.equals(confirmPwd) && presenter.confirmPwdPassed) {
                presenter.confirmPwdPassed = false;
                presenter.confirmPwdInput.setError(null, presenter.errorBg);
            } else if (newPwd.equals(confirmPwd)) {
                presenter.confirmPwdInput.setError(null, presenter.passBg);
                presenter.confirmPwdPassed = true;
            }
        } else {
            // An invalid new password leaves confirmPwdPassed as it was, but checkCommitBtn still
            // disables the button because both flags are needed.
            presenter.newPwdPassed = false;
            presenter.newPwdInput.setError(null, null);
        }
        presenter.checkCommitBtn();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
