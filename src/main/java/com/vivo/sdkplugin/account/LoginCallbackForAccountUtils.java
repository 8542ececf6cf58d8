/*
 * Handles the reply to a login request made with an existing AccountInfo. On success each empty
 * field of the parsed account is filled from userInfo, and the result goes to
 * SubAccountHelper.requestSubAccount with the same callback and restore flag; on failure the error
 * message and userInfo go to AccountCallback.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.ParsedEntity;

final class LoginCallbackForAccountUtils implements RequestCallback {
    final AccountCallback callback;
    final Context context;
    final String pkgName;
    final boolean restore;
    final AccountInfo userInfo;

    LoginCallbackForAccountUtils(AccountInfo userInfo, AccountCallback callback, Context context, String pkgName, boolean restore) {
        this.userInfo = userInfo;
        this.callback = callback;
        this.context = context;
        this.pkgName = pkgName;
        this.restore = restore;
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity response) {
        // Assumes the parsed data is a non-null AccountInfo; anything else throws here.
        AccountInfo loginUserInfo = (AccountInfo) response.getParsedData();
        // Fill in whatever the server left empty from the system account
        if (TextUtils.isEmpty(loginUserInfo.getName())) {
            loginUserInfo.setName(this.userInfo.getName());
        }
        if (TextUtils.isEmpty(loginUserInfo.getOpenId())) {
            // openId and token fall back to the main values of userInfo, not to getOpenId or
            // getAuthToken.
            loginUserInfo.setOpenId(this.userInfo.getMainOpenId());
        }
        if (TextUtils.isEmpty(loginUserInfo.getUserId())) {
            loginUserInfo.setUserId(this.userInfo.getUserId());
        }
        if (TextUtils.isEmpty(loginUserInfo.getAuthToken())) {
            loginUserInfo.setAuthToken(this.userInfo.getMainAuthToken());
        }
        if (TextUtils.isEmpty(loginUserInfo.getUuid())) {
            loginUserInfo.setUuid(this.userInfo.getUuid());
        }
        Logger.debug("AccountUtils", "loginForSysAccount(), Succ, userInfo： " + this.userInfo);
        SubAccountHelper.requestSubAccount(this.context, this.pkgName, loginUserInfo, this.callback, this.restore);
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        Logger.debug("AccountUtils", "loginForSysAccount(), Fail, userInfo： " + this.userInfo);
        // With a null callback a failure is only logged.
        if (this.callback != null) {
            this.callback.onFailed(error.getErrorMessage(), this.userInfo);
        }
    }
}
