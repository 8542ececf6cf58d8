/*
 * Handles the sub-account list returned for a logged-in account. The first entry decides the main
 * account, every other entry is linked to it by parent openId, and the selected entry becomes the
 * result. The whole list is cached and stored through AccountManager.saveUserInfos before
 * AccountCallback.onSuccess runs. On a restore, the chosen account is also reported to the server
 * without waiting for a reply.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.AppUtils;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.RequestUrls;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.ParsedEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class SubAccountRequestCallback implements RequestCallback {
    final AccountCallback callback;
    final Context context;
    final AccountInfo loginUserInfo;
    final String pkgName;
    final boolean restore;

    SubAccountRequestCallback(AccountCallback callback, AccountInfo loginUserInfo, boolean restore, Context context, String pkgName) {
        this.callback = callback;
        this.loginUserInfo = loginUserInfo;
        this.restore = restore;
        this.context = context;
        this.pkgName = pkgName;
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity response) {
        ArrayList<AccountInfo> subList = (ArrayList) response.getParsedData();
        ArrayList<AccountInfo> userInfoList = new ArrayList();
        AccountInfo saveUserInfo = null;
        // A null or empty list saves nothing, and the result falls back to the cached entry for
        // loginUserInfo's openId, which may be null.
        if (subList != null && subList.size() > 0) {
            AccountInfo mainUserInfo;
            AccountInfo firstSubUserInfo = (AccountInfo) subList.get(0);
            // The first entry is taken as the main account. When it is the login account itself,
            // that object is reused so its fields survive; otherwise the cached account with that
            // openId is used.
            if (this.loginUserInfo.getOpenId().equals(firstSubUserInfo.getOpenId())) {
                mainUserInfo = this.loginUserInfo;
            } else {
                mainUserInfo = AccountManager.getInstance().getUserInfo(firstSubUserInfo.getOpenId());
            }
            // With no main account, the callback fails with a message from ResourceUtils and
            // nothing is saved.
            if (mainUserInfo == null) {
                Logger.error("AccountUtils", "requestSubAccount error, mainUserInfo is null, requestLoginUserInfo = " + this.loginUserInfo + ", firstSubUserInfo.getOpenId() = " + firstSubUserInfo.getOpenId());
                if (this.callback != null) {
                    this.callback.onFailed(ResourceUtils.getString("vivo_login_error_login_again"), this.loginUserInfo);
                    return;
                }
                return;
            }
            String loginPassword = this.loginUserInfo.getPassword();
            if (!TextUtils.isEmpty(loginPassword)) {
                mainUserInfo.setPassword(loginPassword);
            }
            String mainOpenId = mainUserInfo.getOpenId();
            int size = subList.size();
            for (int i = 0; i < size; i++) {
                AccountInfo subUserInfo = (AccountInfo) subList.get(i);
                // Example: entries M, S1 (selected) and S2 with main M give a userInfoList of M,
                // S1 and S2. S1 and S2 get parent M, M's parent is cleared, and S1 is returned; if
                // several entries are selected, the last one wins.
                if (mainOpenId.equals(subUserInfo.getOpenId())) {
                    mainUserInfo.updateFrom(subUserInfo);
                    mainUserInfo.setParentOpenId(null);
                    userInfoList.add(mainUserInfo);
                    if (subUserInfo.isSelected()) {
                        saveUserInfo = mainUserInfo;
                    }
                } else {
                    subUserInfo.setParentOpenId(mainOpenId);
                    userInfoList.add(subUserInfo);
                    if (subUserInfo.isSelected()) {
                        saveUserInfo = subUserInfo;
                    }
                }
            }
        }
        // Saves to the cache and AccountDbHelper only; no UserInfoListener is told.
        AccountManager.getInstance().saveUserInfos(userInfoList);
        if (saveUserInfo == null) {
            saveUserInfo = AccountManager.getInstance().getUserInfo(this.loginUserInfo.getOpenId());
        }
        if (this.callback != null) {
            this.callback.onSuccess(saveUserInfo, userInfoList);
        }
        // Only on a restore with a result; the request has no callback or parser, so its outcome
        // is not seen here.
        if (this.restore && saveUserInfo != null) {
            Map<String, String> params = new HashMap();
            params.put("model", Build.MODEL);
            params.put("imei", DeviceUtils.getImei(this.context));
            params.put("e_t", String.valueOf(System.currentTimeMillis()));
            params.put("p_n", this.pkgName);
            params.put("verCode", AppUtils.getVersionCode(this.context));
            params.put("openid", saveUserInfo.getMainOpenId());
            params.put("subopenid", saveUserInfo.getOpenId());
            RequestHelper.request(this.context, RequestUrls.URL_REPORT_SUB_ACCOUNT, params, null, null);
        }
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        if (this.callback != null) {
            this.callback.onFailed(error.getErrorMessage(), this.loginUserInfo);
        }
    }
}
