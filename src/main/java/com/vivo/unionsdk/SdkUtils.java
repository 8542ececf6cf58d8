/*
 * Looks up the client package's account in AccountManager and reads its login type as a number.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;

/**
 * Facts of a client's login that the payment pages weigh.
 */
public final class SdkUtils {
    /**
     * How the client's account logged in, as AccountInfo.getLoginType says; 0 with no account or
     * no type.
     */
    public static int getLoginType(Context context, String clientPkgName) {
        AccountInfo userInfo = AccountManager.getInstance().getClientUserInfo(clientPkgName);
        // A missing account gives 0 directly, and 0 is also the default handed to
        // ParseUtil.parseInt for the type text.
        return userInfo != null ? ParseUtil.parseInt(userInfo.getLoginType(), 0) : 0;
    }
}
