/*
 * The appId is ignored, and registerApp only tests the id for null, whereas the SDK registers the
 * app with WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's factory, another program's code that cannot be had here. Its API
 * sees whether the WeChat app is installed, and never hands a request to it: nothing is paid.
 */
public final class WXAPIFactory {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp(String id) {
                return id != null;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
