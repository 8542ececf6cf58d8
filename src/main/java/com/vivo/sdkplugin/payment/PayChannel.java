/*
 * pay must run first. It sets packageName, which doPayment and notifyPayFailed read later, when
 * the answer arrives.
 */
package com.vivo.sdkplugin.payment;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.sdkplugin.payment.util.PayHelper;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.RequestHelper;

import java.util.HashMap;

/**
 * A way to pay an order. pay asks the server for the pay params of the order and the channel,
 * read by the channel's helper, then doPayment hands them on. This base is the channel of every
 * type without an app of its own: the server takes the payment, and its answer is reported as
 * the payment coming back, so that the pages query the order.
 */
public class PayChannel {
    protected final Activity activity;
    protected final OrderInfo orderInfo;
    /**
     * Parser for the pay params answer; it decides what ParsedEntity doPayment receives.
     */
    private final DataParser helper;
    /**
     * Sent to the server as payType and appended to the pay trace.
     */
    private final int payType;
    protected String packageName;

    public PayChannel(Activity activity, OrderInfo orderInfo, DataParser helper, int payType) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.helper = helper;
        this.payType = payType;
    }

    public final void pay(String pkgName) {
        this.packageName = pkgName;
        // Recorded before the request, so an error code arriving in the meantime is reported
        // against this package.
        OrderManager.getInstance(activity).onPayStarted(pkgName, payType);
        HashMap params = PayHelper.buildOrderParams(activity, pkgName, orderInfo);
        // Values the payment decided are added on top of the order params; they are null if they
        // were never set.
        params.put("payAmount", orderInfo.getPayAmount());
        params.put("freePayFlag", orderInfo.getFreePayFlag());
        params.put("payType", String.valueOf(payType));
        RequestHelper.request(activity, 1, UrlConstants.PAY_PARAMS_URL, params, new RequestCallback() {
            @Override
            public void onRequestSucceeded(ParsedEntity entity) {
                doPayment(entity);
            }

            @Override
            public void onRequestFailed(RequestError error) {
                // The same text is toasted and sent to the client by notifyPayFailed.
                notifyPayFailed(error.getErrorMessage());
            }
        }, helper);
    }

    public void doPayment(ParsedEntity params) {
        // Default behaviour: nothing is paid here, so the waiting pages are told to query the
        // order's state.
        OrderManager.getInstance(activity).notifyPayReturned(packageName);
    }

    /**
     * The payment failed: the user sees why, and the client is told.
     */
    protected final void notifyPayFailed(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // Reported with -401, the failure code, so the client is told and the pages waiting on its
        // result end.
        OrderManager.getInstance(activity).notifyResult(packageName, -401, message);
    }
}
