/*
 * Builds and sends the account login requests. Each public method fills a parameter map. send adds
 * the common parameters for the package and posts the map with an AccountParser. A callback object
 * for each login type takes the answer and carries the caller's AccountCallback and restore flag
 * along.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;

import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.EncryptUtils;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The account logins. Each one goes on to requestSubAccount, which loads the list of the main
 * account that logged in and hands the selected account to the AccountCallback.
 */
public final class SubAccountHelper {
    /**
     * Login by the name and password the user entered; the panel's progress hides when the
     * server asks for verification first.
     */
    public static void loginWithPanel(Context context, String pkgName, AccountInfo userInfo, ProgressListener panel, AccountCallback callback, boolean restore) {
        Map<String, String> params = new HashMap<>();
        params.put("name", userInfo.getName());
        // Only the password is encrypted. The name goes as it was entered.
        params.put("pwd", EncryptUtils.encrypt(userInfo.getPassword()));
        send(context, UrlConstants.LOGIN_URL, pkgName, params, new LoginCallbackForUser(callback, userInfo, panel, context, pkgName, restore));
    }

    /**
     * Login with the system account's token; what the server leaves empty is taken from it.
     */
    public static void login(Context context, String pkgName, AccountInfo userInfo, AccountCallback callback, boolean restore) {
        send(context, UrlConstants.SYS_LOGIN_URL, pkgName, tokenParams(userInfo), new LoginCallbackForAccountUtils(userInfo, callback, context, pkgName, restore));
    }

    /**
     * The same login, telling listener when the account it brings is already cached here, or
     * when it fails.
     */
    public static void loginSysAccount(Context context, String pkgName, AccountInfo sysAccount, AccountLoadListener listener, AccountCallback callback, boolean restore) {
        // Both token logins send the same openid and authtoken. They differ only in the callback
        // that reads the answer.
        send(context, UrlConstants.SYS_LOGIN_URL, pkgName, tokenParams(sysAccount), new LoginCallbackForSysAccount(callback, listener, context, pkgName, restore));
    }

    public static void requestSubAccount(Context context, String pkgName, AccountInfo loginUserInfo, AccountCallback callback, boolean restore) {
        // loginUserInfo and restore go to the callback along with the answer.
        send(context, UrlConstants.SUB_ACCOUNT_URL, pkgName, tokenParams(loginUserInfo), new SubAccountRequestCallback(callback, loginUserInfo, restore, context, pkgName));
    }

    /**
     * For a sub-account the openid is its parent's, while the authtoken is the record's own.
     * Example: openid "s1" with parentopenid "m1" sends openid "m1".
     */
    private static Map<String, String> tokenParams(AccountInfo userInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", userInfo.getMainOpenId());
        params.put("authtoken", userInfo.getMainAuthToken());
        return params;
    }

    private static void send(Context context, String url, String pkgName, Map<String, String> params, RequestCallback callback) {
        // The common parameters are added into the caller's map, so that map must be mutable.
        // Every request here builds a fresh HashMap.
        CommonParamsHelper.appendCommonParams(context, pkgName, params);
        RequestHelper.request(context, 1, url, params, callback, new AccountParser(context));
    }
}
