/*
 * Wraps one single-thread executor shared by every caller. Tasks run one at a time, never in
 * parallel, in the order they were handed in.
 */
package com.vivo.sdkplugin.account.store;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the account tables' work on one background thread, in the order it was handed in.
 */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
