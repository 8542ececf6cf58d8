package com.vivo.sdkplugin.payment.util;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayChannel;
import com.vivo.sdkplugin.payment.model.ChannelItem;
import com.vivo.sdkplugin.payment.parser.CommonResponseParser;
import com.vivo.sdkplugin.payment.weixin.WeixinPayChannel;
import com.vivo.unionsdk.CommonParamsHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the payment pages share: the channel of a pay type and the params of their requests.
 */
public final class PayHelper {
    /**
     * 7 is WeChat Pay; every other type pays through the server.
     */
    public static PayChannel createPayChannel(int payType, Activity activity, OrderInfo orderInfo) {
        if (payType == 7) {
            return new WeixinPayChannel(activity, orderInfo);
        }
        return new PayChannel(activity, orderInfo, new CommonResponseParser(activity), payType);
    }

    /**
     * Marks the channel at position as the chosen one, and no other.
     */
    public static void setSelectedPosition(ArrayList channels, int position) {
        for (int i = 0; i < channels.size(); i++) {
            ((ChannelItem) channels.get(i)).setSelected(i == position);
        }
    }

    public static HashMap buildBaseParams(Context context, String pkgName) {
        HashMap params = new HashMap();
        CommonParamsHelper.appendCommonParams(context, pkgName, params);
        return params;
    }

    /**
     * The base params with the order that the server knows it by.
     */
    public static HashMap buildOrderParams(Context context, String pkgName, OrderInfo orderInfo) {
        HashMap params = buildBaseParams(context, pkgName);
        params.put("appId", orderInfo.getAppId());
        params.put("uid", orderInfo.getUid());
        params.put("orderNumber", orderInfo.getOrderNumber());
        params.put("orderAmount", orderInfo.getOrderAmount());
        params.put("signature", orderInfo.getSignature());
        return params;
    }
}
