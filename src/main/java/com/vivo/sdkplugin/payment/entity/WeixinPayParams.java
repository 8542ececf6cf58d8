/*
 * Read-only view of the WeChat Pay fields the server returns for an order. Each getter reads its
 * key from the wrapped JSON on every call.
 */
package com.vivo.sdkplugin.payment.entity;

import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONObject;

/**
 * The params of a WeChat Pay request, as the server signs them for an order.
 */
public final class WeixinPayParams extends ParsedEntity {
    /**
     * Getters use optString, so a missing key gives "".
     */
    private final JSONObject data;

    public WeixinPayParams(JSONObject data) {
        super(data);
        this.data = data;
    }

    public String getAppId() {
        return data.optString("appId");
    }

    public String getPartnerId() {
        return data.optString("partnerId");
    }

    public String getPrepayId() {
        return data.optString("prepayId");
    }

    public String getNonceStr() {
        return data.optString("nonceStr");
    }

    public String getTimeStamp() {
        // Read as a string, unlike the long timestamp in QQPayParams.
        return data.optString("timeStamp");
    }

    public String getPackageValue() {
        return data.optString("packageValue");
    }

    public String getSign() {
        return data.optString("sign");
    }
}
