/*
 * Callback for the detect request sent after a payment. On both outcomes it first closes the
 * loading dialog of the page it holds. A success passes the entity to OrderManager under the
 * page's package; a failure shows the error message as a short toast.
 */
package com.vivo.sdkplugin.payment.ui;

import android.widget.Toast;

import com.vivo.sdkplugin.payment.OrderManager;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.ui.LoadingDialog;

/**
 * The channel page's detect after a WeChat or QQ payment: its dialog closes and the answer goes
 * to OrderManager. RechargeResultCallback does the same for the recharge page.
 */
class DetectCallback implements RequestCallback {
    final BasePage page;

    DetectCallback(BasePage page) {
        this.page = page;
    }

    LoadingDialog detectDialog() {
        // The page must be a SelectChannelPage, or this cast throws.
        return ((SelectChannelPage) page).loadingDialog;
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        detectDialog().dismiss();
        // Handed on after the dialog is closed, so the dialog does not stay over whatever
        // OrderManager does next.
        OrderManager.getInstance(page.activity).onPayDetected(page.packageName, entity);
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        detectDialog().dismiss();
        Toast.makeText(page.activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
