/*
 * Receives order-query responses for a PaymentController and decides when to pass a result to its
 * handleQueryResult. Failures and "201" answers are only counted, up to four times, before being
 * reported. The callback never resends the query; it only bumps the owner's queryRetryCount.
 */
package com.vivo.sdkplugin.payment.ui;

import com.vivo.sdkplugin.payment.model.OrderQueryResult;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

final class OrderQueryCallback implements RequestCallback {
    final PaymentController owner;

    OrderQueryCallback(PaymentController paymentController) {
        this.owner = paymentController;
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        // With the count starting at 0, failures one to four raise it to 4 and return silently.
        // The fifth failure builds a "201" result carrying the error message.
        if (this.owner.queryRetryCount < 4) {
            this.owner.queryRetryCount++;
            return;
        }
        OrderQueryResult result = new OrderQueryResult();
        result.setCode("201");
        result.setMessage(error.getErrorMessage());
        PaymentController.handleQueryResult(this.owner, result);
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity response) {
        OrderQueryResult result = (OrderQueryResult) response;
        // Stored even when the result is held back for another try.
        this.owner.queryResult = result;
        if (result.getCode().equals("201") && this.owner.queryRetryCount < 4) {
            this.owner.queryRetryCount++;
        } else {
            PaymentController.handleQueryResult(this.owner, result);
        }
    }
}
