/*
 * Keeps a singleton registry of TimeCounter entries, each keyed by an openid and an integer type
 * and holding a TimeCountListener. addTimeCounter stores a new entry and calls its onAdded only
 * when no entry with the same key exists. removeTimeCounter calls onRemoved on matches and drops
 * one. getTimeCountCallback returns the first matching listener or null. Add and remove both lock
 * on the manager, so they do not interleave.
 */
package com.vivo.sdkplugin.account.timer;

import android.text.TextUtils;

import com.vivo.unionsdk.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class TimeCountManager {

    private static TimeCountManager instance;
    private ArrayList counters = new ArrayList();
    private static Object lock = new Object();


    private TimeCountManager() {
    }

    /**
     * Returns the one lazily created manager, and both the method lock and the inner lock guard
     * its creation.
     */
    public static synchronized TimeCountManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TimeCountManager();
                }
            }
        }
        return instance;
    }

    public final void removeTimeCounter(String openid, int type) {
        synchronized (this) {
            LogUtils.d("TimeCountManager", "removeTimeCounter(), openid = " + openid + ", type = " + type);
            if (TextUtils.isEmpty(openid) || type < 0) {
                return;
            }
            if (counters != null) {
                int removeIndex = -1;
                boolean isRemove = false;
                int size = counters.size();
                for (int i = 0; i < size; ++i) {
                    if (openid.equals(((TimeCounter) counters.get(i)).getOpenId()) && type == ((TimeCounter) counters
                            .get(i)).getType()) {
                        ((TimeCounter) counters
                                .get(i)).getCallback().onRemoved();
                        // Every match gets onRemoved, but only the last matching index is kept and
                        // removed. addTimeCounter keeps keys unique, so there is at most one
                        // match.
                        removeIndex = i;
                        isRemove = true;
                    }
                }

                if (isRemove && removeIndex >= 0) {
                    counters.remove(removeIndex);
                }
            }
        }
    }

    public final void addTimeCounter(String openid, int type, TimeCountListener callback) {
        synchronized (this) {
            LogUtils.d("TimeCountManager", "addTimeCounter(), openid = " + openid + ", type = " + type);
            // Type must be positive. An empty openid or a type of 0 or less returns without
            // calling callback.
            if (TextUtils.isEmpty(openid) || type <= 0) {
                return;
            }
            if (counters != null) {
                Iterator iterator = counters.iterator();
                TimeCounter timeCounter;
                // Scans until a counter with the same openid and type is found. For example, with
                // [(a,1),(b,2)], adding (b,2) stops on the second entry and returns without
                // onAdded, while adding (c,1) exhausts the list, appends, calls onAdded and logs
                // size 3.
                do {
                    if (!iterator.hasNext()) {
                        counters.add(new TimeCounter(this, openid, type, callback));
                        LogUtils.i("TimeCountManager", "addTimeCounter(), size = " + counters.size());
                        callback.onAdded();
                        return;
                    }
                    timeCounter = (TimeCounter) iterator.next();
                }
                while (!openid.equals(timeCounter.getOpenId()) || type != timeCounter.getType());
            } else {
                callback.onAdded();
            }
        }
    }

    public final TimeCountListener getTimeCountCallback(String openid, int type) {
        // Returns the first entry whose openid and type both match. An empty openid, a negative
        // type or no match gives null.
        if (!TextUtils.isEmpty(openid) && type >= 0 && counters != null) {
            Iterator iterator = counters.iterator();
            while (iterator.hasNext()) {
                TimeCounter timeCounter = (TimeCounter) iterator.next();
                if (openid.equals(timeCounter.getOpenId()) && type == timeCounter.getType()) {
                    return timeCounter.getCallback();
                }
            }
        }
        return null;
    }
}
