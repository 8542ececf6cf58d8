/*
 * Validates the confirm-password field on every edit against the new-password field, and stores
 * the result in the presenter's confirmPwdPassed flag, which checkCommitBtn reads.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.sdkplugin.account.timer.PasswordUtils;
import com.vivo.unionsdk.ResourceUtil;

final class ConfirmPwdTextWatcher implements TextWatcher {

    final FindSetNewPwdPresenter presenter;

    ConfirmPwdTextWatcher(FindSetNewPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String confirmPwd = editable.toString();
        String newPwd = presenter.newPwdInput.getText().toString();
        // Input is capped at 16 characters; the setText call inside afterTextChanged fires this
        // watcher again with the truncated text.
        if (confirmPwd.length() > 16) {
            confirmPwd = confirmPwd.subSequence(0, 16).toString();
            presenter.confirmPwdInput.setText(confirmPwd);
            presenter.confirmPwdInput.setSelection(confirmPwd.length());
        }
        // An empty field, or a new password that has not passed, clears both the state and the
        // icon.
        if (!TextUtils.isEmpty(confirmPwd) && presenter.newPwdPassed) {
            // The mismatch error appears only once the confirm text is at least as long as the new
            // one. With new "abc12345" and confirm "abc1", 4 is less than 8, so the last branch
            // just clears the icon.
            if (!confirmPwd.equals(newPwd) && confirmPwd.length() >= newPwd.length()) {
                presenter.confirmPwdPassed = false;
                presenter.confirmPwdInput.setError(ResourceUtil.getString("vivo_change_two_pwd_not_same"), presenter.errorBg);
            } else if (confirmPwd.equals(newPwd) && PasswordUtils.isValidPassword(confirmPwd) && !PasswordUtils.isTooSimple(confirmPwd)) {
                presenter.confirmPwdPassed = true;
                presenter.confirmPwdInput.setError(null, presenter.passBg);
            } else {
                presenter.confirmPwdInput.setError(null, null);
                presenter.confirmPwdPassed = false;
            }
        } else {
            presenter.confirmPwdPassed = false;
            presenter.confirmPwdInput.setError(null, null);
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
