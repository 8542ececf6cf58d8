/*
 * Receives the token-exchange answer for one account. A new, non-empty token is written onto that
 * account and saved through the manager, while a failure is only logged.
 */
package com.vivo.sdkplugin.account;

import android.text.TextUtils;

import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * Outcome of the token exchange: the vivo token that the server issued is stored on the
 * account.
 */
final class ExchangeTokenCallback implements RequestCallback {
    final AccountManager manager;
    final AccountInfo userInfo;

    ExchangeTokenCallback(AccountManager manager, AccountInfo userInfo) {
        this.manager = manager;
        this.userInfo = userInfo;
    }

    @Override
    public void onRequestSucceeded(ParsedEntity entity) {
        // The exchange answer's data is a single object, so the parser yields an AccountInfo.
        String token = ((AccountInfo) entity.getData()).getVivoToken();
        // An empty token, or the one already held, changes nothing, so no save is made.
        if (!TextUtils.isEmpty(token) && !token.equals(userInfo.getVivoToken())) {
            userInfo.setVivoToken(token);
            manager.saveUserInfo(userInfo);
        }
    }

    @Override
    public void onRequestFailed(RequestError error) {
        Logger.warn("UnionAccountManager", "exchangVivoToken failed, code = " + error.getCode() + ", openid = " + userInfo.getOpenId());
    }
}
