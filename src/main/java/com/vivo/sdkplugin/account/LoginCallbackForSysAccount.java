/*
 * Handles the reply to a login request that has no starting account. Success forwards the parsed
 * account to SubAccountHelper.requestSubAccount; failure reports the error with a null account and
 * then calls listener.onLoaded.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;

import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.ParsedEntity;

final class LoginCallbackForSysAccount implements RequestCallback {
    final AccountCallback callback;
    final Context context;
    final AccountLoadListener listener;
    final String pkgName;
    final boolean restore;

    LoginCallbackForSysAccount(AccountCallback callback, AccountLoadListener listener, Context context, String pkgName, boolean restore) {
        this.callback = callback;
        this.listener = listener;
        this.context = context;
        this.pkgName = pkgName;
        this.restore = restore;
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity response) {
        AccountInfo loginUserInfo = (AccountInfo) response.getParsedData();
        String openId = loginUserInfo.getMainOpenId();
        // On success onLoaded runs only when the main openId is already cached, and before the
        // sub-account request is made.
        if (AccountManager.getInstance().getUserInfo(openId) != null && this.listener != null) {
            this.listener.onLoaded();
        }
        SubAccountHelper.requestSubAccount(this.context, this.pkgName, loginUserInfo, this.callback, this.restore);
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        if (this.callback != null) {
            this.callback.onFailed(error.getErrorMessage(), null);
        }
        if (this.listener != null) {
            this.listener.onLoaded();
        }
    }
}
