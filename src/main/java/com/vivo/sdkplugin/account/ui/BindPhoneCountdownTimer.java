/*
 * Counts down on the main thread by posting itself once a second. Each run writes countdownIdle
 * and countdownSeconds into the page and has the page refresh its code button. The end is kept as
 * an elapsedRealtime instant, so the time left stays correct across reopening the page and across
 * device sleep.
 */
package com.vivo.sdkplugin.account.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.vivo.sdkplugin.account.timer.TimeCountListener;

/**
 * The 60 second wait before another code may be asked for on a BindPhonePage. Kept by
 * TimeCountManager, it lets a page opened again go on from the time left.
 */
final class BindPhoneCountdownTimer implements TimeCountListener, Runnable {
    final BindPhonePage page;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;

    BindPhoneCountdownTimer(BindPhonePage page, long remainingTime) {
        this.page = page;
        // remainingTime is in milliseconds. A value of 0 leaves the timer idle from the start.
        this.endTime = SystemClock.elapsedRealtime() + remainingTime;
    }

    long getRemainingTime() {
        return Math.max(0, endTime - SystemClock.elapsedRealtime());
    }

    /**
     * Starts the wait after a code was sent.
     */
    void start() {
        endTime = SystemClock.elapsedRealtime() + 60000;
        // Drops any pending tick, so two tick chains never run at once.
        handler.removeCallbacks(this);
        run();
    }

    /**
     * Time left means a code went out from the page opened before: it counts as sent here too.
     */
    @Override
    public final void onAdded() {
        if (getRemainingTime() > 0) {
            page.codeSent = true;
            run();
        }
    }

    @Override
    public final void onRemoved() {
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        long remaining = getRemainingTime();
        page.countdownIdle = remaining <= 0;
        // Rounds up to whole seconds: 59001 ms shows 60, 1 ms shows 1, and 0 ms shows 0 with the
        // timer idle.
        page.countdownSeconds = (int) ((remaining + 999) / 1000);
        page.refreshVerifyCodeButton();
        if (remaining > 0) {
            handler.postDelayed(this, 1000);
        }
    }
}
