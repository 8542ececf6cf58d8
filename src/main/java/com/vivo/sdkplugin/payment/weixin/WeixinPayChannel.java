/*
 * Starts a Weixin payment. doPayment accepts only WeixinPayParams and creates an IWXAPI. If Weixin
 * is missing, it shows a toast and notifies the optional listener. Otherwise it fills a PayReq
 * from the params, registers the app id, records the order by prepay id and sends the request.
 * When sendReq returns false, notifyPayFailed reports a system error. The public static appId
 * holds the id of the latest request for all instances.
 */
package com.vivo.sdkplugin.payment.weixin;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.OrderManager;
import com.vivo.sdkplugin.payment.PayChannel;
import com.vivo.sdkplugin.payment.entity.WeixinPayParams;
import com.vivo.sdkplugin.payment.helper.WeixinPayHelper;
import com.vivo.sdkplugin.payment.ui.WeixinPayCallback;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.net.ParsedEntity;

public final class WeixinPayChannel extends PayChannel {
    private WeixinPayCallback listener;
    public static String appId;

    public WeixinPayChannel(Activity context, OrderInfo orderInfo) {
        // Hands PayChannel a WeixinPayHelper and the channel code 7.
        super(context, orderInfo, new WeixinPayHelper(context), 7);
    }

    public final void setListener(WeixinPayCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void doPayment(ParsedEntity baseParams) {
        // Other entity types return with no failure notice and no listener call.
        if(!(baseParams instanceof WeixinPayParams)) {
            return;
        }

        WeixinPayParams pay_params = (WeixinPayParams)baseParams;
        // Created without an app id; the real id is registered only after the PayReq is filled.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this.activity, null);
        if(!iwxapi.isWXAppInstalled()) {
            LogUtil.info("WeiXinPay", "Weixin is not installed");
            Toast.makeText(this.activity, ResourceUtil.getString("vivo_pay_weixin_not_install_text"), Toast.LENGTH_SHORT).show();
            if(this.listener != null) {
                this.listener.onWeixinNotInstalled();
            }

            return;
        }

        PayReq req = new PayReq();
        req.appId = pay_params.getAppId();
        // Writes the static field, so every instance and outside reader sees this request's id.
        this.appId = req.appId;
        req.partnerId = pay_params.getPartnerId();
        req.prepayId = pay_params.getPrepayId();
        req.nonceStr = pay_params.getNonceStr();
        req.timeStamp = pay_params.getTimeStamp();
        req.packageValue = pay_params.getPackageValue();
        req.sign = pay_params.getSign();
        iwxapi.registerApp(req.appId);
        // Recorded before sendReq, so the order stays recorded even when sending fails.
        OrderManager.getInstance(this.activity).recordWeixinOrder(req.prepayId, this.packageName);
        boolean result = iwxapi.sendReq(req);
        LogUtil.debug("WeiXinPay", "doPayment, payResult = " + result);
        if(!result) {
            this.notifyPayFailed(ResourceUtil.getString("vivo_pay_sys_error"));
        }
    }
}
