package com.vivo.sdkplugin.payment.ui;

import java.util.HashMap;

/**
 * The payment page. For now it holds only the login state of each client package, which the
 * login page resets whenever it opens.
 */
public final class OnlinePaymentActivity {
    public static final HashMap loginStates = new HashMap();
}
