/*
 * checkParams leaves pubAcc and pubAccHint optional and requires a positive timeStamp.
 */
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

/**
 * Stand-in for the QQ Wallet SDK's pay request, another program's code that cannot be had here:
 * the fields the QQ channel fills, and the check that the ones a payment needs are there.
 */
public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sigType;
    public String sig;

    public boolean checkParams() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(serialNumber) && !TextUtils.isEmpty(callbackScheme)
                && !TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(nonce) && timeStamp > 0
                && !TextUtils.isEmpty(bargainorId) && !TextUtils.isEmpty(sigType) && !TextUtils.isEmpty(sig);
    }
}
