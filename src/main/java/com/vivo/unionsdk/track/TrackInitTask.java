/*
 * Deletes old rows when the tracking thread first runs it, passing a week's length to
 * TrackEventDbHelper.
 */
package com.vivo.unionsdk.track;

/**
 * First work of the tracking thread: events older than a week are dropped.
 */
final class TrackInitTask implements Runnable {
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 milliseconds.
     */
    private static final long OVERDUE = 7L * 24 * 60 * 60 * 1000;
    final TrackManager trackManager;

    TrackInitTask(TrackManager trackManager) {
        this.trackManager = trackManager;
    }

    @Override
    public void run() {
        TrackEventDbHelper.deleteOverdueEvents(trackManager.context, OVERDUE);
    }
}
