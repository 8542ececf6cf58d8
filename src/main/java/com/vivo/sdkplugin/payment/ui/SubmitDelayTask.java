/*
 * A Runnable that calls the recharge page's enableSubmitButton when it runs.
 */
package com.vivo.sdkplugin.payment.ui;

/**
 * Enables the recharge page's submit again after a submit.
 */
final class SubmitDelayTask implements Runnable {
    final RechargePage page;

    SubmitDelayTask(RechargePage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.enableSubmitButton();
    }
}
