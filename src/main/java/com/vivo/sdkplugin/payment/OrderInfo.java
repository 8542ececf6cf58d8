/*
 * String map of one order's params, with typed getters and setters over fixed keys. The map
 * constructor copies only String values, so a param given as a number or another object is absent
 * afterwards, and its getter returns null. Flags are read through isSet, and payMode is the only
 * value parsed into a number.
 */
package com.vivo.sdkplugin.payment;

import com.vivo.unionsdk.ParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A client's order, as the client hands it to the payment page: its values stay under the names
 * of the params it came with (appId, cpOrderNumber, orderNumber, orderAmount, signature, uid,
 * ...), and the payment adds what it decides (payAmount, freePayFlag, payMode). A recharge
 * order also brings the user's token, the key its params are signed with, and its recharge
 * order number and amount.
 */
public final class OrderInfo {
    private final HashMap<String, String> values = new HashMap<>();

    /**
     * An empty order: every getter returns null and every flag reads false.
     */
    public OrderInfo() {
    }

    public OrderInfo(Map params) {
        // Example: {appId="12", orderAmount=100} keeps appId and drops orderAmount, because 100 is
        // not a String.
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof String) {
                values.put((String) key, (String) value);
            }
        }
    }

    private boolean isSet(String key) {
        // Only "1" or "true" count as set; "TRUE", "yes" or a missing key all read as false.
        return "1".equals(values.get(key)) || "true".equals(values.get(key));
    }

    public String getAppId() {
        return values.get("appId");
    }

    public String getCpOrderNumber() {
        return values.get("cpOrderNumber");
    }

    public String getOrderNumber() {
        return values.get("orderNumber");
    }

    public String getOrderAmount() {
        return values.get("orderAmount");
    }

    public String getSignature() {
        return values.get("signature");
    }

    public String getUid() {
        return values.get("uid");
    }

    public void setUid(String uid) {
        // Overwrites the uid the client gave.
        values.put("uid", uid);
    }

    public String getToken() {
        return values.get("token");
    }

    public String getSignKey() {
        return values.get("signKey");
    }

    public String getRechargeOrderNumber() {
        return values.get("rechargeOrderNumber");
    }

    public String getRechargeOrderAmount() {
        return values.get("rechargeOrderAmount");
    }

    public void setRechargeAmount(String rechargeAmount) {
        // Writes the key that getRechargeOrderAmount reads, so a set amount replaces the client's.
        values.put("rechargeOrderAmount", rechargeAmount);
    }

    public String getDiscount() {
        return values.get("discount");
    }

    /**
     * 0 pays at once, 1 recharges first, 2 pays by signed direct pay.
     */
    public int getPayMode() {
        // 0 is the default handed to ParseUtil for a missing payMode.
        return ParseUtil.parseInt(values.get("payMode"), 0);
    }

    public void setPayMode(int payMode) {
        // Stored as its decimal string, so getPayMode reads it back.
        values.put("payMode", String.valueOf(payMode));
    }

    public boolean isTempAccount() {
        return isSet("tempAccount");
    }

    public String getPayAmount() {
        return values.get("payAmount");
    }

    public void setPayAmount(String payAmount) {
        values.put("payAmount", payAmount);
    }

    public String getFreePayFlag() {
        return values.get("freePayFlag");
    }

    public void setFreePayFlag(int freePayFlag) {
        // Taken as an int but stored and returned as a String, so a flag of 1 is read back as "1".
        values.put("freePayFlag", String.valueOf(freePayFlag));
    }

    /**
     * A limited order may not use fast pay.
     */
    public boolean isLimitedOrder() {
        return isSet("limitedOrder");
    }

    public boolean isRecharge() {
        return isSet("isRecharge");
    }
}
