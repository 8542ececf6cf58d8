/*
 * Wraps the channel-info object of an order. Both channel arrays are turned into ChannelItem lists
 * once, in the constructor, so flags set on those items last as long as this object. Every other
 * value is read from the JSON on each call.
 */
package com.vivo.sdkplugin.payment.model;

import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The server's channel info for an order: the pay channels and the extra ones, the channel
 * chosen by default, the fast-pay flags, whether secure pay is required, and the id of a notice
 * to show. A recharge's channel list also says whether the user signed free pay, and the most a
 * free payment may take.
 */
public final class ChannelListResult extends ParsedEntity {
    private final JSONObject data;
    private final ArrayList payChannels;
    private final ArrayList extraChannels;

    public ChannelListResult(JSONObject data) {
        super(data);
        this.data = data;
        // A missing or non-array key gives an empty list, because readChannels skips a null array.
        this.payChannels = readChannels(data.optJSONArray("payChannels"));
        this.extraChannels = readChannels(data.optJSONArray("extraChannels"));
    }

    private static ArrayList readChannels(JSONArray array) {
        ArrayList channels = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            channels.add(new ChannelItem(array.optJSONObject(i)));
        }
        return channels;
    }

    public ArrayList getPayChannels() {
        return payChannels;
    }

    /**
     * The same list object as getPayChannels.
     */
    public ArrayList getChannels() {
        return payChannels;
    }

    public boolean isSigned() {
        // optBoolean gives false when the key is missing, so these flags default to off.
        return data.optBoolean("signed");
    }

    public long getSingleAmountLimit() {
        // 0 when the key is missing.
        return data.optLong("singleAmountLimit");
    }

    public ArrayList getExtraChannels() {
        return extraChannels;
    }

    public String getDefaultPayType() {
        // A string; OnlinePaymentActivity.convertPayType turns it into the int that
        // ChannelItem.getPayType holds.
        return data.optString("defaultPayType");
    }

    public boolean isFastPayEnabled() {
        return data.optBoolean("fastPayEnabled");
    }

    public boolean isFastPayChecked() {
        return data.optBoolean("fastPayChecked");
    }

    public boolean isSecurePayRequired() {
        return data.optBoolean("securePay");
    }

    public String getNotice() {
        // The id of a notice, not its text; "" when absent.
        return data.optString("notice");
    }
}
