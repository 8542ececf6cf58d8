/*
 * Starts a QQ wallet payment from server-supplied QQPayParams. doPayment creates an IOpenApi for
 * the params' app id and checks that mobile QQ is installed and supports "pay". It then fills a
 * PayApi request, records the order with OrderManager and passes the request to execApi. The app
 * id sits in a static field that every instance shares; each payment overwrites it and getAppId
 * reads it. If QQ is missing or too old, a toast is shown and the RechargePage listener, if one
 * was set beforehand, gets its submit button re-enabled.
 */
package com.vivo.sdkplugin.payment.qqpay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.OrderManager;
import com.vivo.sdkplugin.payment.PayChannel;
import com.vivo.sdkplugin.payment.entity.QQPayParams;
import com.vivo.sdkplugin.payment.helper.QQPayHelper;
import com.vivo.sdkplugin.payment.ui.RechargePage;
import com.vivo.unionsdk.AppUtils;
import com.vivo.unionsdk.ClientInfoUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.net.ParsedEntity;

public final class QQPayChannel extends PayChannel {
    /**
     * Optional; when it is null, the early exits leave the submit button untouched.
     */
    private RechargePage listener;
    private IOpenApi api;
    /**
     * Shared by every instance and replaced by the id from the most recent doPayment call.
     */
    private static String appId;

    static {
        QQPayChannel.appId = "YOUR_QQ_APP_ID";
    }

    public QQPayChannel(Activity context, OrderInfo orderInfo) {
        // Hands PayChannel a QQPayHelper and the channel code 8.
        super(context, orderInfo, new QQPayHelper(context), 8);
    }

    public static String getAppId() {
        return QQPayChannel.appId;
    }

    public final void setListener(RechargePage listener) {
        this.listener = listener;
    }

    @Override
    public final void doPayment(ParsedEntity baseParams) {
        // Any other entity type returns silently, with no failure notice and no listener call.
        if(!(baseParams instanceof QQPayParams)) {
            return;
        }

        QQPayParams pay_param = (QQPayParams)baseParams;
        PayApi payApi = new PayApi();
        payApi.appId = pay_param.getAppId();
        // Stored before the API is created so getAppId returns the id this request uses.
        QQPayChannel.appId = payApi.appId;
        this.api = OpenApiFactory.getInstance(this.activity, QQPayChannel.appId);
        if(!this.api.isMobileQQInstalled()) {
            LogUtil.info("QWalletPay", "QQ is not installed");
            Toast.makeText(this.activity, ResourceUtil.getString("vivo_pay_not_installed_qq"), Toast.LENGTH_SHORT).show();
            if(this.listener != null) {
                this.listener.enableSubmitButton();
            }

            return;
        }

        if(!this.api.isMobileQQSupportApi("pay")) {
            LogUtil.info("QWalletPay", "QQ version is not support pay");
            Toast.makeText(this.activity, ResourceUtil.getString("vivo_pay_qq_not_support"), Toast.LENGTH_SHORT).show();
            if(this.listener != null) {
                this.listener.enableSubmitButton();
            }

            return;
        }

        // App type 0 takes getSerialNumber; every other type takes getBillSerialNumber.
        payApi.serialNumber = ClientInfoUtils.getAppType(this.activity, this.packageName) == 0 ? pay_param.getSerialNumber() : pay_param.getBillSerialNumber();
        // Inside the plugin app the callback goes to the plugin's own scheme, otherwise to the game's package
        payApi.callbackScheme = AppUtils.isPluginApp(this.activity) ? "qwalletcom.vivo.sdkplugin" : "qwallet" + this.packageName;
        LogUtil.debug("QWalletPay", "doPayment, callbackScheme = " + payApi.callbackScheme);
        payApi.tokenId = pay_param.getTokenId();
        // An empty token only shows a long toast; the flow continues and checkParams decides
        // whether anything is sent.
        if(TextUtils.isEmpty(payApi.tokenId)) {
            Toast.makeText(this.activity, "tokenId is null.", Toast.LENGTH_LONG).show();
        }

        // The order is recorded under the serial number and package before validation, so it stays
        // recorded even when checkParams fails.
        OrderManager.getInstance(this.activity).recordQQOrder(payApi.serialNumber, this.packageName);
        payApi.pubAcc = pay_param.getPubAcc();
        payApi.pubAccHint = pay_param.getPubAccHint();
        payApi.nonce = pay_param.getNonce();
        payApi.timeStamp = pay_param.getTimeStamp();
        payApi.bargainorId = pay_param.getBargainorId();
        payApi.sigType = pay_param.getSigType();
        payApi.sig = pay_param.getSig();
        // On false nothing is sent to QQ and the failure is reported with the system-error string.
        if(payApi.checkParams()) {
            this.api.execApi(payApi);
        } else {
            LogUtil.error("QWalletPay", "qqwallet pay params error");
            this.notifyPayFailed(ResourceUtil.getString("vivo_pay_sys_error"));
        }
    }
}
