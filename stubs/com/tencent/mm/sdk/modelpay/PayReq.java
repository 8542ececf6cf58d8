/*
 * Plain fields only, whereas the SDK's PayReq extends BaseReq.
 */
package com.tencent.mm.sdk.modelpay;

/**
 * Stand-in for the WeChat SDK's pay request, another program's code that cannot be had here:
 * the fields the WeChat channel fills.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
