/*
 * Reads the account the phone is signed in with from the VivoBaseAccount shared preferences. A
 * cached AccountInfo from AccountManager is used first. Otherwise one is built from the stored
 * openid, main openid and main auth token.
 */
package com.vivo.sdkplugin.account.timer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;

/**
 * The account the phone itself is signed in with: the global "openid", "mainopenid" and
 * "mainauthtoken" of the "VivoBaseAccount" file, which the token exchange also reads.
 */
public final class SystemAccountUtils {
    /**
     * The cached account of that openid, else one made of the stored values; null when the phone
     * has no signed-in account.
     */
    public static AccountInfo getSystemAccount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
        String openId = preferences.getString("openid", null);
        // A missing or empty openid means nobody is signed in, so null is returned.
        if (TextUtils.isEmpty(openId)) {
            return null;
        }
        AccountInfo userInfo = AccountManager.getInstance().getUserInfo(openId);
        if (userInfo == null) {
            userInfo = new AccountInfo();
            userInfo.setOpenId(openId);
            String mainOpenId = preferences.getString("mainopenid", null);
            // A main openid that differs from the openid marks a sub-account, so it becomes the
            // parent. Equal ids mean the main account itself, which gets no parent.
            if (mainOpenId != null && !openId.equals(mainOpenId)) {
                userInfo.setParentOpenId(mainOpenId);
            }
            // The token stored is the main account's, even for a sub-account, and it may be null.
            userInfo.setAuthToken(preferences.getString("mainauthtoken", null));
        }
        return userInfo;
    }
}
