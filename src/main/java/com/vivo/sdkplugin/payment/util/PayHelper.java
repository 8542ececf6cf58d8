/*
 * Gathers the steps the payment pages share: choosing a PayChannel for a pay type, marking channel
 * items, converting between fen and yuan, and building request params. The param builders start
 * from buildBaseParams, which adds the common params, and then add an order's or a recharge's
 * fields. checkRechargeParams stores a recharge order in OrderManager only when every required key
 * is present. startSignedPay fills in an order and pays it through the server channel.
 */
package com.vivo.sdkplugin.payment.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.OrderManager;
import com.vivo.sdkplugin.payment.PayChannel;
import com.vivo.sdkplugin.payment.model.ChannelItem;
import com.vivo.sdkplugin.payment.parser.CommonResponseParser;
import com.vivo.sdkplugin.payment.qqpay.QQPayChannel;
import com.vivo.sdkplugin.payment.weixin.WeixinPayChannel;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.ResourceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What the payment pages share: the channel of a pay type and the params of their requests.
 */
public final class PayHelper {
    /**
     * 7 is WeChat Pay and 8 QQ Wallet; every other type pays through the server.
     */
    public static PayChannel createPayChannel(int payType, Activity activity, OrderInfo orderInfo) {
        if (payType == 7) {
            return new WeixinPayChannel(activity, orderInfo);
        }
        if (payType == 8) {
            return new QQPayChannel(activity, orderInfo);
        }
        // Every other type shares one channel class, which is told the type and given the common
        // response parser.
        return new PayChannel(activity, orderInfo, new CommonResponseParser(activity), payType);
    }

    /**
     * Marks the channel at position as the chosen one, and no other.
     */
    public static void setSelectedPosition(ArrayList channels, int position) {
        // A position outside the list, such as -1, leaves every item unselected; each element must
        // be a ChannelItem or the cast throws.
        for (int i = 0; i < channels.size(); i++) {
            ((ChannelItem) channels.get(i)).setSelected(i == position);
        }
    }

    /**
     * Pays the amount, in fen, by the user's signed free-pay contract.
     */
    public static void startSignedPay(Activity activity, String pkgName, long amount, OrderInfo orderInfo) {
        // The given order is changed in place before paying, so the caller sees the new amount and
        // flag.
        orderInfo.setPayAmount(String.valueOf(amount));
        orderInfo.setFreePayFlag(1);
        // Type 1 is neither 7 nor 8, so it takes the server channel.
        createPayChannel(1, activity, orderInfo).pay(pkgName);
    }

    public static void setFreePayChecked(ArrayList channels, boolean checked) {
        for (Object channel : channels) {
            ((ChannelItem) channel).setFreePayChecked(checked);
        }
    }

    /**
     * A recharge's params must bring its app, user, token and signing key; the recharge order
     * made of them becomes the client's order.
     */
    public static boolean checkRechargeParams(Activity activity, String pkgName, Map extras) {
        for (String key : new String[]{"appId", "uid", "token", "signKey"}) {
            // Checked in the order appId, uid, token, signKey; the first missing or empty key is
            // logged and ends the check before any order is stored.
            if (TextUtils.isEmpty((String) extras.get(key))) {
                LogUtils.warn("PayHelper", "checkRechargeParams, no " + key);
                return false;
            }
        }
        // The order is built from the whole extras map, not only from the four checked keys.
        OrderManager.getInstance(activity).setOrderInfo(pkgName, new OrderInfo(extras));
        return true;
    }

    /**
     * The params of a recharge order's requests, before its recharge order and signatures.
     */
    public static HashMap buildRechargeParams(Activity activity, OrderInfo orderInfo, int payType, String pkgName) {
        HashMap params = buildBaseParams(activity, pkgName);
        params.put("appId", orderInfo.getAppId());
        params.put("uid", orderInfo.getUid());
        params.put("token", orderInfo.getToken());
        // Sent as text, e.g. 7 as "7".
        params.put("payType", String.valueOf(payType));
        return params;
    }

    /**
     * An amount in fen as yuan, e.g. 600 as "6.00".
     */
    public static String formatAmount(long amount) {
        // Locale.US keeps the dot as the separator on every device; e.g. 5 gives "0.05" and 123456
        // gives "1234.56".
        return String.format(Locale.US, "%.2f", amount / 100.0);
    }

    /**
     * Typed yuan in fen; 0 for text that is no amount.
     */
    public static long parseAmount(String amount) {
        try {
            // E.g. "6.5" gives 650 and "12" gives 1200. Rounding absorbs binary error: 0.29 * 100
            // is 28.999… as a double, and it rounds to 29.
            return Math.round(Double.parseDouble(amount) * 100);
        } catch (NumberFormatException e) {
            // Text such as "abc" or "" gives 0.
            return 0;
        }
    }

    /**
     * The name of a pay type, "vivo_pay_type_" and the type; empty for a type without one.
     */
    public static String getPayTypeName(int payType) {
        // getIdentifier gives 0 when no string has that name; for WeChat the name is
        // "vivo_pay_type_7".
        int id = ResourceHelper.getIdentifier("vivo_pay_type_" + payType, "string");
        return id != 0 ? ResourceHelper.getString("vivo_pay_type_" + payType) : "";
    }

    public static HashMap buildBaseParams(Context context, String pkgName) {
        // A new map on each call, so every request's params are its own.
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
        params.put("rechargeOrderNumber", orderInfo.getRechargeOrderNumber());
        params.put("signature", orderInfo.getSignature());
        return params;
    }
}
