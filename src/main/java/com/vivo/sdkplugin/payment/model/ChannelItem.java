/*
 * One channel row. Its pay type and name are fixed when it is read from JSON, and it carries two
 * mutable flags, chosen and free pay, that the list UI sets.
 */
package com.vivo.sdkplugin.payment.model;

import org.json.JSONObject;

/**
 * One pay channel as the server lists it: its pay type and name; the page marks the chosen one.
 */
public final class ChannelItem {
    private final int payType;
    private final String name;
    private boolean selected;
    private boolean freePayChecked;

    /**
     * optInt gives 0 and optString gives "" for missing keys; both flags start false.
     */
    public ChannelItem(JSONObject json) {
        this.payType = json.optInt("payType");
        this.name = json.optString("name");
    }

    public int getPayType() {
        return payType;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Whether the user chose free pay for this channel.
     */
    public boolean isFreePayChecked() {
        return freePayChecked;
    }

    public void setFreePayChecked(boolean freePayChecked) {
        this.freePayChecked = freePayChecked;
    }
}
