/*
 * Checks the register form before RegisterCommitPresenter sends it.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.timer.PasswordUtils;
import com.vivo.unionsdk.ResourceUtil;

/**
 * The register button: a code and a password that passes the rules are needed first.
 */
final class CommitClickListener implements View.OnClickListener {
    final RegisterCommitPresenter presenter;

    CommitClickListener(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        String code = presenter.verifyInput.getText().toString().trim();
        String pwd = presenter.pwdInput.getText().toString().trim();
        // The checks run in order and only the first failure is shown: with an empty code and a
        // bad password, only the code message appears. The password must be valid and not too
        // simple; both entries are trimmed first.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(presenter.activity, ResourceUtil.getString("vivo_register_verify_code_null"), Toast.LENGTH_SHORT).show();
        } else if (!PasswordUtils.isValidPassword(pwd) || PasswordUtils.isTooSimple(pwd)) {
            Toast.makeText(presenter.activity, ResourceUtil.getString("vivo_pwd_format_tips"), Toast.LENGTH_SHORT).show();
        } else {
            presenter.commitRegister();
        }
    }
}
