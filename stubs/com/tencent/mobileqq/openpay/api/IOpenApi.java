package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * Stand-in for the QQ Wallet SDK's API, another program's code that cannot be had here: the calls
 * the QQ channel makes.
 */
public interface IOpenApi {
    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    boolean execApi(PayApi payApi);
}
