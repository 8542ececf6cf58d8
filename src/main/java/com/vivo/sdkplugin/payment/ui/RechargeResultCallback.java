/*
 * Runs the shared detect handling for the recharge page, using the recharge page's own detect
 * dialog.
 */
package com.vivo.sdkplugin.payment.ui;

import com.vivo.unionsdk.ui.LoadingDialog;

/**
 * The recharge page's detect, handled as the channel page's.
 */
final class RechargeResultCallback extends DetectCallback {
    RechargeResultCallback(RechargePage page) {
        super(page);
    }

    @Override
    LoadingDialog detectDialog() {
        // The constructor accepts only a RechargePage, so the cast holds for the page handed to
        // it.
        return ((RechargePage) page).detectDialog;
    }
}
