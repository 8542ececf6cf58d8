/*
 * Registered per package with OrderManager; result is the code as a string, "0" on success.
 */
package com.vivo.sdkplugin.payment;

/**
 * A page that ends when its client's payment has a result.
 */
public interface PayResultListener {
    void onPayFinished(String result);
}
