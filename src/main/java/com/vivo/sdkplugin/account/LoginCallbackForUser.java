/*
 * Handles the reply to a login made with the user's submitted credentials. The parsed account
 * takes its name, password and nickname from userInfo. When needVerify is true the user is sent to
 * a verification page instead; otherwise the account goes on to
 * SubAccountHelper.requestSubAccount. A failure reports the error together with userInfo.
 */
package com.vivo.sdkplugin.account;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.ParsedEntity;

import java.util.HashMap;
import java.util.Map;

final class LoginCallbackForUser implements RequestCallback {
    final AccountCallback callback;
    final Context context;
    final ProgressListener listener;
    final String pkgName;
    final boolean restore;
    final AccountInfo userInfo;

    LoginCallbackForUser(AccountCallback callback, AccountInfo userInfo, ProgressListener listener, Context context, String pkgName, boolean restore) {
        this.callback = callback;
        this.userInfo = userInfo;
        this.listener = listener;
        this.context = context;
        this.pkgName = pkgName;
        this.restore = restore;
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity response) {
        AccountInfo resultInfo = (AccountInfo) response.getParsedData();
        // Overwrites whatever the reply held for these three fields, so the jump parameters below
        // carry the submitted values.
        resultInfo.setName(this.userInfo.getName());
        resultInfo.setPassword(this.userInfo.getPassword());
        resultInfo.setNickname(this.userInfo.getNickname());
        // On this path neither requestSubAccount nor the callback runs; context must be an
        // Activity or the cast below throws.
        if (resultInfo.needVerify()) {
            if (this.listener != null) {
                this.listener.hideProgress();
            }
            Map<String, String> jumpParams = new HashMap();
            jumpParams.put("openid", resultInfo.getMainOpenId());
            jumpParams.put("phonenum", resultInfo.getPhoneNum());
            jumpParams.put("loginCode", resultInfo.getLoginCode());
            jumpParams.put("name", resultInfo.getName());
            jumpParams.put("pwd", resultInfo.getPassword());
            jumpParams.put("nickname", resultInfo.getNickname());
            jumpParams.put("pageType", "7");
            JumpUtils.jumpTo((Activity) this.context, 18, this.pkgName, (Map) jumpParams, 102);
            return;
        }
        SubAccountHelper.requestSubAccount(this.context, this.pkgName, resultInfo, this.callback, this.restore);
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        if (this.callback != null) {
            this.callback.onFailed(error.getErrorMessage(), this.userInfo);
        }
    }
}
