/*
 * Holds one event type and two time bounds, and when the tracking thread runs it, passes them to
 * TrackEventDbHelper.deleteEvents.
 */
package com.vivo.unionsdk.track;

/**
 * Removes the uploaded rows of one event type on the tracking thread.
 */
final class DeleteEventsTask implements Runnable {
    final TrackManager trackManager;
    private final int eventType;
    private final long maxTime;
    private final long minTime;

    DeleteEventsTask(TrackManager trackManager, int eventType, long maxTime, long minTime) {
        this.trackManager = trackManager;
        this.eventType = eventType;
        this.maxTime = maxTime;
        this.minTime = minTime;
    }

    @Override
    public void run() {
        // The manager's context is read when the task runs, not when it is built.
        TrackEventDbHelper.deleteEvents(trackManager.context, eventType, maxTime, minTime);
    }
}
