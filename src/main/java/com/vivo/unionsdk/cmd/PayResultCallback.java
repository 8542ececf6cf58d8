/*
 * A "payResult" command that sends the code as decimal text, and the order number and message as
 * given, nulls included.
 */
package com.vivo.unionsdk.cmd;

/**
 * Tells a client how its order's payment ended: code 0 when paid, a negative code otherwise.
 */
public final class PayResultCallback extends Command {
    public PayResultCallback() {
        super("payResult");
    }

    public void setCommandParams(int code, String orderNumber, String message) {
        putParam("code", String.valueOf(code));
        putParam("orderNumber", orderNumber);
        putParam("message", message);
    }
}
