/*
 * Validates the form before BindPhonePage.verifyCode sends the code. It checks the account field
 * against the phone or email format for the page type, then the code with
 * InputValidator.isVerifyCode, and stops with a toast at the first failure.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.timer.InputValidator;
import com.vivo.unionsdk.ResourceHelper;

final class NextStepClickListener implements View.OnClickListener {
    final BindPhonePage page;

    NextStepClickListener(BindPhonePage bindPhonePage) {
        this.page = bindPhonePage;
    }

    @Override
    public final void onClick(View view) {
        String input = this.page.phoneNumInput.getText().toString();
        // Page types outside 1–7 skip the account check but still go on to the code check.
        switch (this.page.pageType) {
            case 1:
            case 2:
            case 3:
            case 7:
                if (!InputValidator.isPhoneNumber(input)) {
                    Toast.makeText(this.page.hostActivity, ResourceHelper.getString("vivo_bind_phone_error_tips"), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 4:
            case 5:
            case 6:
                if (!InputValidator.isEmail(input)) {
                    Toast.makeText(this.page.hostActivity, ResourceHelper.getString("vivo_bind_email_error_tips"), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            default:
                break;
        }
        // Reached only once the account has passed or was not checked, so verifyCode runs only
        // after both inputs are accepted.
        if (!InputValidator.isVerifyCode(this.page.verifyCodeInput.getText().toString())) {
            Toast.makeText(this.page.hostActivity, ResourceHelper.getString("vivo_bind_verify_code_error_tips"), Toast.LENGTH_SHORT).show();
            return;
        }
        this.page.verifyCode();
    }
}
