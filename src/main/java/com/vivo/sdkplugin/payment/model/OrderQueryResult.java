/*
 * Plain holder that OrderQueryParser fills with the code, message and price of an order query.
 */
package com.vivo.sdkplugin.payment.model;

import com.vivo.unionsdk.net.ParsedEntity;

/**
 * Where an order's payment stands: code "200" when paid, "201" while it is not yet; the message
 * and the price that remains to be paid.
 */
public final class OrderQueryResult extends ParsedEntity {
    /**
     * null until a setter runs; OrderQueryParser always sets all three.
     */
    private String code;
    private String message;
    private String remindPrice;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRemindPrice() {
        return remindPrice;
    }

    public void setRemindPrice(String remindPrice) {
        this.remindPrice = remindPrice;
    }
}
