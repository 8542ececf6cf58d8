/*
 * Checks the account field against the format for the page type before asking BindPhonePage for a
 * code: a phone number for types 1, 2, 3 and 7, and an email address for types 4, 5 and 6.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.timer.InputValidator;
import com.vivo.unionsdk.ResourceHelper;

final class GetVerifyCodeClickListener implements View.OnClickListener {
    final BindPhonePage page;

    GetVerifyCodeClickListener(BindPhonePage bindPhonePage) {
        this.page = bindPhonePage;
    }

    @Override
    public final void onClick(View view) {
        String input = this.page.phoneNumInput.getText().toString();
        // Valid input calls requestVerifyCode and returns, so the toast below shows only for bad
        // input; any other page type does nothing.
        switch (this.page.pageType) {
            case 1:
            case 2:
            case 3:
            case 7:
                if (InputValidator.isPhoneNumber(input)) {
                    this.page.requestVerifyCode();
                    return;
                }
                Toast.makeText(this.page.hostActivity, ResourceHelper.getString("vivo_bind_phone_error_tips"), Toast.LENGTH_SHORT).show();
                break;
            case 4:
            case 5:
            case 6:
                if (InputValidator.isEmail(input)) {
                    this.page.requestVerifyCode();
                    return;
                }
                Toast.makeText(this.page.hostActivity, ResourceHelper.getString("vivo_bind_email_error_tips"), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
