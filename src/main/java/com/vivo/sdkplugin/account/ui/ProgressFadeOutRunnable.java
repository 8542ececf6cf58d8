/*
 * Runnable that calls UserProtocolPage.fadeOutProgressBar, so the fade can be posted to run later
 * instead of at once.
 */
package com.vivo.sdkplugin.account.ui;

/**
 * Fades the protocol's progress bar out once the page has loaded.
 */
final class ProgressFadeOutRunnable implements Runnable {
    final UserProtocolPage page;

    ProgressFadeOutRunnable(UserProtocolPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.fadeOutProgressBar();
    }
}
