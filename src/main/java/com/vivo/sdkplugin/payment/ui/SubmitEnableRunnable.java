/*
 * A Runnable that enables the channel page's submitButton when it runs.
 */
package com.vivo.sdkplugin.payment.ui;

/**
 * Enables the channel page's submit again after a submit.
 */
final class SubmitEnableRunnable implements Runnable {
    final SelectChannelPage page;

    SubmitEnableRunnable(SelectChannelPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        // Touches a view, so it must be posted to the main thread.
        page.submitButton.setEnabled(true);
    }
}
