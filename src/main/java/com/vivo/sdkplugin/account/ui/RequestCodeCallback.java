/*
 * Handles the answer to a verification-code request from BindPhonePage. On success it marks
 * codeSent, tells the user the code was sent, and starts a countdown. The countdown reuses the
 * timer TimeCountManager holds for the page's key and pageType when that timer is a
 * BindPhoneCountdownTimer. On failure it only closes the loading dialog and shows the server's
 * message.
 */
package com.vivo.sdkplugin.account.ui;

import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.timer.TimeCountListener;
import com.vivo.sdkplugin.account.timer.TimeCountManager;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * Outcome of asking for a code: once sent, the wait before the next one starts, with the
 * countdown that TimeCountManager keeps for the account where there is one.
 */
final class RequestCodeCallback implements RequestCallback {
    final BindPhonePage page;
    private final AccountInfo userInfo;

    RequestCodeCallback(BindPhonePage page, AccountInfo userInfo) {
        this.page = page;
        this.userInfo = userInfo;
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        page.dismissLoadingDialog();
        // Set before the countdown starts, so PhoneNumTextWatcher can enable finishing once a code
        // is typed.
        page.codeSent = true;
        Toast.makeText(page.hostActivity, ResourceHelper.getString("vivo_verify_code_sent"), Toast.LENGTH_SHORT).show();
        // Page type 7 keys the countdown by the page's openId and every other type by the account
        // id; for example, pageType 3 uses userInfo.getAccountId().
        String key = page.pageType == 7 ? page.openId : userInfo.getAccountId();
        TimeCountListener kept = TimeCountManager.getInstance().getTimeCountCallback(key, page.pageType);
        // Anything else, including null, gets a fresh timer for this page built with 0 as its
        // second argument.
        BindPhoneCountdownTimer countdown = kept instanceof BindPhoneCountdownTimer ? (BindPhoneCountdownTimer) kept : new BindPhoneCountdownTimer(page, 0);
        countdown.start();
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        page.dismissLoadingDialog();
        Toast.makeText(page.hostActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
