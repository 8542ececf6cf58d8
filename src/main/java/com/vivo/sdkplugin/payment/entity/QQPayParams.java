/*
 * Read-only view of the QQ Wallet fields the server returns for an order. Each getter reads its
 * key from the wrapped JSON on every call.
 */
package com.vivo.sdkplugin.payment.entity;

import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONObject;

/**
 * The params of a QQ Wallet request, as the server signs them for an order.
 */
public final class QQPayParams extends ParsedEntity {
    /**
     * Also given to ParsedEntity. Getters use optString, so a missing key gives "" instead of
     * throwing.
     */
    private final JSONObject data;

    public QQPayParams(JSONObject data) {
        super(data);
        this.data = data;
    }

    public String getAppId() {
        return data.optString("appId");
    }

    public String getSerialNumber() {
        return data.optString("serialNumber");
    }

    public String getBillSerialNumber() {
        return data.optString("billSerialNumber");
    }

    public String getTokenId() {
        return data.optString("tokenId");
    }

    public String getPubAcc() {
        return data.optString("pubAcc");
    }

    public String getPubAccHint() {
        return data.optString("pubAccHint");
    }

    public String getNonce() {
        return data.optString("nonce");
    }

    public long getTimeStamp() {
        // optLong gives 0 when the key is missing or not a number.
        return data.optLong("timeStamp");
    }

    public String getBargainorId() {
        return data.optString("bargainorId");
    }

    public String getSigType() {
        return data.optString("sigType");
    }

    public String getSig() {
        return data.optString("sig");
    }
}
