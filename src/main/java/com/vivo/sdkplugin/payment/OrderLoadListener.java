/*
 * Registered per package with OrderManager, which calls it from notifyPayReturned.
 */
package com.vivo.sdkplugin.payment;

/**
 * A page told when a payment of its client came back from its channel, so that the order is
 * queried.
 */
public interface OrderLoadListener {
    void onPayReturned();
}
