/*
 * Reads the pay mode of a client's current order from OrderManager.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.OrderManager;

/**
 * How a client's order is paid: 0 with a channel at once, 1 by recharging first, 2 by signed
 * direct pay. The order carries its mode; an order without one is paid at once.
 */
public final class PayModeUtil {
    private static final PayModeUtil INSTANCE = new PayModeUtil();

    public static PayModeUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Static, so it does not go through the shared instance.
     */
    public static int getPayMode(Context context, String clientPkgName) {
        OrderInfo orderInfo = OrderManager.getInstance(context).getOrderInfo(clientPkgName);
        // A package with no order held gives 0, which means pay at once.
        return orderInfo != null ? orderInfo.getPayMode() : 0;
    }
}
