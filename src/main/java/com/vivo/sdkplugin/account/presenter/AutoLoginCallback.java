/*
 * Finishes the auto-login token exchange and routes the account into the next login step. A
 * successful reply merges its non-empty token, user name and uuid, and both times, into the
 * account given at construction. A failed or empty reply leaves that account as it was. Both paths
 * store the account on the presenter and branch the same way: an incomplete visitor is reported as
 * failed, a complete visitor or an account with a phone number goes to
 * SubAccountHelper.loginWithPanel, and an account without a phone number goes to
 * SubAccountHelper.login.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.SubAccountHelper;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.ParsedEntity;

final class AutoLoginCallback implements RequestCallback {
    final AutoLoginPanel presenter;
    final AccountInfo userInfo;
    final boolean autoLogin;

    AutoLoginCallback(AutoLoginPanel presenter, AccountInfo userInfo, boolean autoLogin) {
        this.presenter = presenter;
        this.userInfo = userInfo;
        this.autoLogin = autoLogin;
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        LogUtil.debug("AutoLoginPresenter", "exchangVivoToken by autologin, Fail");
        // The presenter gets the account before any branch, including the early returns that
        // report a failure.
        presenter.userInfo = userInfo;
        if (userInfo.isVisitor()) {
            // A visitor needs both a token and a user name; with either missing the flow stops
            // here, silently if no callback is set.
            if (TextUtils.isEmpty(userInfo.getToken()) || TextUtils.isEmpty(userInfo.getUserName())) {
                if (presenter.callback != null) {
                    presenter.callback.onFailed(ResourceUtil.getString("vivo_visiter_auto_login_error"), userInfo);
                    return;
                }
                return;
            }
            // Visitors pass null where a non-visitor with a phone number passes the presenter.
            SubAccountHelper.loginWithPanel(presenter.activity, presenter.appId, userInfo, null, presenter.callback, autoLogin);
        } else if (TextUtils.isEmpty(userInfo.getPhoneNum())) {
            SubAccountHelper.login(presenter.activity, presenter.appId, userInfo, presenter.callback, autoLogin);
        } else {
            SubAccountHelper.loginWithPanel(presenter.activity, presenter.appId, userInfo, presenter, presenter.callback, autoLogin);
        }
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity response) {
        AccountInfo result = (AccountInfo) response.getData();
        // With no data the stored account goes on unchanged, as on a failure.
        if (result == null) {
            onRequestFailed(new RequestError(RequestError.PARSE_ERROR, null));
            return;
        }
        LogUtil.debug("AutoLoginPresenter", "exchangVivoToken by autologin, Succ");
        String token = result.getToken();
        // Each identity field is overwritten only by a non-empty value, so a reply that omits one
        // keeps the old value; the two times below are copied whatever they hold.
        if (!TextUtils.isEmpty(token)) {
            userInfo.setToken(token);
        }
        String userName = result.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            userInfo.setUserName(userName);
        }
        String uuid = result.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            userInfo.setUuid(uuid);
        }
        userInfo.setTokenExpireTime(result.getTokenExpireTime());
        userInfo.setLoginTime(result.getLoginTime());
        presenter.userInfo = userInfo;
        // From here the routing matches onRequestFailed, now run on the merged account.
        if (userInfo.isVisitor()) {
            if (TextUtils.isEmpty(userInfo.getToken()) || TextUtils.isEmpty(userInfo.getUserName())) {
                if (presenter.callback != null) {
                    presenter.callback.onFailed(ResourceUtil.getString("vivo_visiter_auto_login_error"), userInfo);
                    return;
                }
                return;
            }
            SubAccountHelper.loginWithPanel(presenter.activity, presenter.appId, userInfo, null, presenter.callback, autoLogin);
        } else if (TextUtils.isEmpty(userInfo.getPhoneNum())) {
            SubAccountHelper.login(presenter.activity, presenter.appId, userInfo, presenter.callback, autoLogin);
        } else {
            SubAccountHelper.loginWithPanel(presenter.activity, presenter.appId, userInfo, presenter, presenter.callback, autoLogin);
        }
    }

}
