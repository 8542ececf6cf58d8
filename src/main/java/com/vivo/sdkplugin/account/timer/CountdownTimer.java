/*
 * Keeps a single countdown shared by the whole process, from 60 to 0, and calls onTick on each
 * listener once per second. All state lives in static fields. addListener posts the shared
 * Runnable when the counter is idle. Each run notifies, decrements and reschedules after 1000 ms,
 * until a run finds the counter below zero and clears the Handler and instance.
 */
package com.vivo.sdkplugin.account.timer;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shared 60 second countdown that notifies its listeners once per second.
 */
public final class CountdownTimer implements Runnable {

    private static ArrayList listeners;
    /**
     * A negative value marks no active count, and isCounting reads it directly.
     */
    private static int remainingSeconds = -1;
    private static CountdownTimer instance;
    private static Handler handler;

    private CountdownTimer() {
        remainingSeconds = 60;
    }

    public static boolean isCounting() {
        return remainingSeconds >= 0;
    }

    public static synchronized void addListener(CountdownListener listener) {
        if (listener == null) return;

        if (listeners == null) listeners = new ArrayList();
        if (!listeners.contains(listener)) listeners.add(listener);

        // Start a new countdown only when none is running
        if (remainingSeconds < 0) {
            // The Handler attaches to the Looper of the thread calling addListener, and that
            // thread then runs every tick.
            if (handler == null) handler = new Handler();
            if (instance == null) instance = new CountdownTimer();
            // An instance still waiting for its teardown run starts again from 60 instead.
            remainingSeconds = 60;
            handler.removeCallbacks(instance);
            handler.post(instance);
        }
    }

    public static synchronized void removeListener(CountdownListener listener) {
        if (listeners == null || !listeners.contains(listener)) return;

        listeners.remove(listener);
        if (listeners.size() == 0) listeners = null;
    }

    @Override
    public final void run() {
        if (remainingSeconds < 0) {
            handler.removeCallbacks(this);
            handler = null;
            instance = null;
            return;
        }

        if (null != listeners) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                CountdownListener listener = (CountdownListener) iterator.next();
                listener.onTick(remainingSeconds);
            }
        }
        // After onTick(0) the counter becomes -1, and the next posted run takes the teardown
        // branch instead of ticking, so listeners see 61 values.
        remainingSeconds--;
        handler.postDelayed(instance, 1000);
    }
}
