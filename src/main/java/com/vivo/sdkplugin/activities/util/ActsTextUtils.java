package com.vivo.sdkplugin.activities.util;

import android.content.Context;

import com.vivo.sdkplugin.payment.parser.CommonResponseParser;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestHelper;

import java.util.HashMap;

/**
 * The activity pop-ups' texts and the requests behind them.
 */
public final class ActsTextUtils {
    /**
     * Tells the activities server that a user logged in to a client.
     */
    public static void notifyClientLogin(Context context, String clientPkgName, String openId, String versionName, RequestCallback callback) {
        HashMap params = new HashMap();
        params.put("openid", openId);
        params.put("version", versionName);
        CommonParamsHelper.appendCommonParams(context, clientPkgName, params);
        RequestHelper.request(context, 1, UrlConstants.ACTS_LOGIN_URL, params, callback, new CommonResponseParser(context));
    }
}
