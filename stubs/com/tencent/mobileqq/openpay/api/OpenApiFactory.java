/*
 * The appId given to getInstance is never used here. isMobileQQSupportApi accepts only "pay", and
 * only while QQ is installed.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * Stand-in for the QQ Wallet SDK's factory, another program's code that cannot be had here. Its
 * API sees whether the QQ app is installed, and never hands a request to it: nothing is paid.
 */
public final class OpenApiFactory {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return isMobileQQInstalled() && "pay".equals(api);
            }

            @Override
            public boolean execApi(PayApi payApi) {
                return false;
            }
        };
    }
}
