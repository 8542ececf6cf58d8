/*
 * Builds the "login" command from the account: its openid, name and auth token, the main account's
 * openid (null when there is none), and restoreByClient as text.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.account.AccountInfo;

/**
 * Tells a client which account logged in; a sub-account also names its main account.
 */
public final class LoginCallback extends Command {
    public LoginCallback() {
        super("login");
    }

    public void setCommandParams(AccountInfo userInfo, AccountInfo mainUserInfo, boolean restoreByClient) {
        putParam("openid", userInfo.getOpenId());
        putParam("name", userInfo.getName());
        putParam("authtoken", userInfo.getAuthToken());
        putParam("mainopenid", mainUserInfo != null ? mainUserInfo.getOpenId() : null);
        putParam("restore", String.valueOf(restoreByClient));
    }
}
