/*
 * Runs one process-wide countdown from 60 to 0 and reports each remaining second to the registered
 * listeners. All fields are static, so every caller shares one listener list, counter, Handler and
 * Runnable. addListener starts a count when none is running. run ticks, decrements and reposts
 * itself every 1000 ms, and a last run after zero discards the Handler and instance.
 */
package com.vivo.sdkplugin.account.timer;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shared 60 second countdown that notifies its listeners once per second.
 */
public final class CountdownTicker implements Runnable {

    private static ArrayList listeners;
    /**
     * A value of -1 means idle, and 60 down to 0 means a count is running.
     */
    private static int remainingSeconds = -1;
    private static CountdownTicker instance;
    private static Handler handler;

    private CountdownTicker() {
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
            // new Handler() binds to the calling thread's Looper, so every tick runs on the thread
            // that started the count.
            if (handler == null) handler = new Handler();
            if (instance == null) instance = new CountdownTicker();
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
        // At 0 the listeners still get a tick before the value drops to -1, so one count gives 61
        // ticks (60 down to 0), and the following run tears down.
        remainingSeconds--;
        handler.postDelayed(instance, 1000);
    }
}
