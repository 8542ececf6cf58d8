/*
 * sendReq takes PayReq here, whereas the SDK's takes any BaseReq.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's API, another program's code that cannot be had here: the calls
 * the WeChat channel makes.
 */
public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
